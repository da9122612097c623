package com.soltalio.rply.ui;

public final class BuildConfig {

}
