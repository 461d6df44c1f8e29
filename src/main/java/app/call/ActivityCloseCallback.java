package app.call;

import com.drarodex.kqhdt.inp.MainActivity;

import app.dialog.DialogBuilder;
import app.util.ActivityCloseUtil;

/**
 * ActivityCloseUtil.Callback 的实现：回调时同时关闭弹层
 */
public class ActivityCloseCallback extends ActivityCloseUtil.Callback {
    public final MainActivity activity;
    public final DialogBuilder callback;

    public ActivityCloseCallback(MainActivity activity, DialogBuilder callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        // The base class's close handling runs first, and only then is the dialog dismissed.
        super.onClose();
        callback.dismiss();
    }
}
