package com.ixviVan;

/**
 * The app's one lgPro, created on first use with the SDK's local folder.
 */
public class LogicLib {
    private static lgPro mLogic = null;

    public static synchronized lgPro getLogicInstance() {
        if (mLogic == null) mLogic = new lgPro(lgPro.LocalPath);
        return mLogic;
    }
}
