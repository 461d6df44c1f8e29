/*
 * Gets the device OAID through the MSA SDK. fetchDeviceIds calls MdidSdkHelper.InitSdk with this
 * object as the identifier listener. Return codes that mean failure are turned into
 * callback.onError messages at once. The actual result arrives later in OnSupport, possibly on a
 * worker thread, which passes the OAID to onOaidReady or reports an error when there is no
 * supplier. callback may be null, and every use of it checks for null first.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {

  public interface OaidCallback {
    void onOaidReady(@NonNull String oaid);

    void onError(@NonNull String why);
  }

  public OaidCallback callback;

  public OaidHelper(OaidCallback callback) {
    this.callback = callback;
  }

  /**
   * Called by the SDK, possibly on a worker thread, so callback code must not assume it is on the
   * main thread.
   */
  @Override public void OnSupport(boolean b, IdSupplier idSupplier) {
    Log.e("DemoHelper2" ,"OnSupport: 323123213");
    if (idSupplier == null) {
      Log.e("DemoHelper2" ,"OnSupport: 121212");
      if (callback != null) callback.onError("未获取到OAID");
      return;
    }

    String oaid = idSupplier.getOAID();
    String vaid = idSupplier.getVAID();
    String aaid = idSupplier.getAAID();

    StringBuilder builder = new StringBuilder();
    builder.append("support: ")
        .append(b ? "true" : "false")
        .append("\n");

    builder.append("OAID: ").append(oaid)
        .append("\n");
    builder.append("VAID: ").append(vaid)
        .append("\n");
    builder.append("AAID: ").append(aaid)
        .append("\n");

    // Only the OAID is passed on; the support flag, VAID and AAID go only into the local text.
    if (callback != null) callback.onOaidReady(oaid);
  }

  /**
   * 初始化 MSA SDK，结果通过 OnSupport 回调返回
   */
  public final int InitSdk(Context context) {
    // The int returned by the SDK is the status code that fetchDeviceIds maps to errors.
    return MdidSdkHelper.InitSdk(context, true, this);
  }

  /**
   * 获取设备信息及OAID接口
   *
   * <p> 获取设备信息及OAID接口是异步的，其结果会在回调中返回，回调执行的回调可能在工作线程
   *
   */
  public void fetchDeviceIds(Context context) {
    Log.i("DemoHelper2" ,"getDeviceIds: ");

    //获取设备信息及OAID接口
    int _ret = InitSdk(context);

    // 根据初始化返回码回调对应的错误信息
    if (_ret == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT) {
      if (callback != null) callback.onError("不支持的设备");

    } else if (_ret == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE) {
      if (callback != null) callback.onError("加载配置文件出错");
    } else if (_ret == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
      if (callback != null) callback.onError("不支持的设备厂商");
    } else if (_ret == ErrorCode.INIT_ERROR_RESULT_DELAY) {
      // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程: OnSupport reports it.
    } else if (_ret == ErrorCode.INIT_HELPER_CALL_ERROR) {
      if (callback != null) callback.onError("反射调用出错");
    }

    // The raw code is logged on every path, including those that raised no error callback.
    Log.d(OaidHelper.class.getSimpleName(), "return value: " + String.valueOf(_ret));
  }

}
