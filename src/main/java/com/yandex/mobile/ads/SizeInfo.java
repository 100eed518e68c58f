package com.yandex.mobile.ads;

/** The ad size that the app asked for, carried into the response. */
public class SizeInfo {
}
