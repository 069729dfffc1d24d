// Stand-in for the ad SDK's ir.tapsell.sdk.TapsellShowOptions: display options of a full-screen ad (accepted and not used: the stand-in draws no ad screen).
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void setBackDisabled(boolean backDisabled) {
    }

    public void setRotationMode(int rotationMode) {
    }

    public void setShowDialog(boolean showDialog) {
    }

    public void setWarnBackPressedDialogTitle(String title) {
    }

    public void setWarnBackPressedDialogMessage(String message) {
    }

    public void setWarnBackPressedDialogPositiveButtonText(String text) {
    }

    public void setWarnBackPressedDialogNegativeButtonText(String text) {
    }

    public void setVideoBannerDeviceBackButton(boolean enabled) {
    }

    public void setVideoBannerDeviceBackButtonStartDuration(int duration) {
    }
}
