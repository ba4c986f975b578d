package uts.sdk.modules.lrSysUpload;

public final class R {
    private R() {
    }
}
