-- Run by Examples#vibrator (see README).
local vibrator = require "plugin.vibrator"

print("hasVibrator", vibrator.hasVibrator())
vibrator.newHaptic()
-- Waits 0 ms, vibrates 200, pauses 100, vibrates 400; repeats from the second pair.
vibrator.vibrate({0, 200, 100, 400}, 3)
