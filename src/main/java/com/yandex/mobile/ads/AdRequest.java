package com.yandex.mobile.ads;

/** The app's ad request, carried into the response. */
public class AdRequest {
}
