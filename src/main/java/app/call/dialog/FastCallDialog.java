/*
 * Shows a bottom sheet where the user sets a fast-call caller's name or nickname, phone number and
 * province-city address, then reports the result through OnFastCallSaveListener. showDialog builds
 * and binds the layer, and its buttons fill fields from a random or picked contact, open the city
 * picker, or save. State lives both in fields and in SPUtils preferences: saving writes the
 * province and city under the changed… keys, plus the select… keys for the choose_fast_call_from
 * source, and later openings and the picker read them back. Contact fills that go through a
 * permission prompt or the system picker complete only when the host passes the results to
 * onRequestPermissionsResult and onActivityResult.
 */
package app.call.dialog;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.drarodex.kqhdt.citypicker.CityPickerView;
import com.drarodex.kqhdt.citypicker.bean.CityBean;
import com.drarodex.kqhdt.citypicker.bean.DistrictBean;
import com.drarodex.kqhdt.citypicker.bean.ProvinceBean;
import com.drarodex.kqhdt.citypicker.impl.OnCityItemClickListener;
import com.drarodex.kqhdt.citypicker.util.CityConfig;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.bean.ContactPhone;
import com.gw2.tws.rzr.R;

import com.blankj.utilcode.util.SPUtils;

import app.ads.AdConfigUtil;
import app.ads.ContactUtil;
import app.ads.PermissionHelper;

import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class FastCallDialog {

    /**
     * The activity is stored for every later UI call and initialises the city picker. source is
     * compared with equals throughout, so it must not be null. savedAddress falls back to 北京 when
     * no fastCallAddress preference exists.
     */
    public FastCallDialog(Activity activity, int mode, String from) {
        prefs = SPUtils.getInstance();
        savedAddress = prefs.getString("fastCallAddress", "北京");
        this.activity = activity;
        this.mode = mode;
        this.source = from;
        cityPicker = new CityPickerView();
        cityPicker.init(activity);
    }
    /**
     * Mode 2 switches the sheet to nickname-only entry and mode 1 to phone-and-name entry. Save
     * treats any value other than 1 like mode 2.
     */
    public int mode;
    public OnFastCallSaveListener listener;
    public String name = "",phone = "";
    public String provinceName = "北京", cityName = "北京";
    /**
     * Computed once at field initialisation from the default names, so it does not follow later
     * changes to provinceName or cityName.
     */
    public String address = provinceName + cityName;
    public int addressType = -1;
    public CityPickerView cityPicker;
    public CityConfig cityConfig;
    public Activity activity;
    public EditText phoneInput;
    public EditText nicknameInput;
    public EditText nameInput;
    public TextView addressView;
    /**
     * changed becomes true on save and cityPicked on a picker selection. Only when both are true
     * is the address text taken from the stored changed… preferences.
     */
    public boolean changed= false, cityPicked = false;

    public SPUtils prefs;
    public String savedAddress;
    public String source;
    /**
     * Marks a picker selection during the current opening. It is cleared on dismiss so that the
     * next showAddressPicker call without a saved pick starts again from 北京.
     */
    public boolean hasSelection = false;

    /**
     * Static accessor that ContactPermissionCallback uses to reach the activity for its permission
     * request.
     */
    public static Activity getActivity(FastCallDialog dialog) {
        return dialog.activity;
    }

    public void showDialog() {
        // After an earlier edit, the province and city come back from the select… keys that save
        // stores for the choose_fast_call_from source.
        if (prefs.getBoolean("haveEdited", false)){
            provinceName = prefs.getString("selectProvinceName");
            cityName = prefs.getString("selectCityName");
        }
        AnyLayer builder = AnyLayer.with(activity);
        //设置对话框布局文件
        builder.contentView(R.layout.dialog_from_call);
        // The back key does not close the sheet, so only cancel, save and random-build dismiss it.
        builder.cancelableOnClickKeyBack(false);
        builder.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        builder.gravity(Gravity.BOTTOM);
        builder.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View dialogView) {
                return AnimHelper.createBottomInAnim(dialogView);
            }

            @Override
            public Animator outAnim(View dialogView) {
                return AnimHelper.createBottomOutAnim(dialogView);
            }
        });
        builder.onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer dialog) {
                // Runs on every dismissal, including after save. By then save has already set
                // changed, so the address text shows the just-stored changed… names.
                hasSelection = false;
                KeyboardUtils.hideSoftInput(activity);
                if (changed && cityPicked){
                    addressView.setText(AdConfigUtil.normalizeCity(String.format(
                        "%s%s",
                        prefs.getString("changedProvinceName"),
                            prefs.getString("changedCityName")
                    )));
                }else{
                    addressView.setText(AdConfigUtil.normalizeCity(address));
                }
            }

            @Override
            public void onDismissed(AnyLayer dialog) {
            }
        });
        builder.bindData(dialog -> {
            TextView save = dialog.getView(R.id.tvSave);
            phoneInput = dialog.getView(R.id.etPhoneNumber);
            nameInput = dialog.getView(R.id.etName);
            nicknameInput = dialog.getView(R.id.etNickname);
            LinearLayout contact = dialog.getView(R.id.lnPhoneRandom);
            FrameLayout flName = dialog.getView(R.id.flName);
            FrameLayout flAddress = dialog.getView(R.id.flAddress);
            TextView tvRandomBuild = dialog.getView(R.id.tvRandomBuild);
            // Mode 2 hides the phone, name, contact and address rows, shows the nickname field and
            // the random-build button, and focuses the nickname field.
            if (mode == 2) {
                save.setTextColor(ContextCompat.getColor(activity, R.color.bg_00C89E));
                contact.setVisibility(View.GONE);
                flName.setVisibility(View.GONE);
                phoneInput.setVisibility(View.GONE);
                nicknameInput.setVisibility(View.VISIBLE);
                nicknameInput.setFocusable(true);
                nicknameInput.setFocusableInTouchMode(true);
                nicknameInput.requestFocus();
                flAddress.setVisibility(View.GONE);
                tvRandomBuild.setVisibility(View.VISIBLE);
            }else{
                phoneInput.setFocusable(true);
                phoneInput.setFocusableInTouchMode(true);
                phoneInput.requestFocus();
            }
            // Posted 100 ms later instead of called at once, so the keyboard opens after binding
            // and focus requests have run.
            phoneInput.postDelayed(()-> KeyboardUtils.showSoftInput(activity),100);
            // Prefills from values given through setName and setPhone or kept from an earlier
            // save. The cursor is placed at the end of the text.
            if (!TextUtils.isEmpty(name)) {
                nameInput.setText(name);
                nicknameInput.setText(name);
                nicknameInput.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(phone)) {
                phoneInput.setText(phone);
                phoneInput.setSelection(phone.length());
            }
            addressView = dialog.getView(R.id.tvAddress);
            // For the choose_fast_call_from source with an earlier edit, the base text is
            // savedAddress. Otherwise it is address. Either way, a saved pick (changed and
            // cityPicked) overrides it with the changed… preferences.
            if (source.equals("choose_fast_call_from") && prefs.getBoolean("haveEdited",false)){
                addressView.setText(AdConfigUtil.normalizeCity(savedAddress));
                if (changed && cityPicked){
                    addressView.setText(AdConfigUtil.normalizeCity(String.format(
                            "%s%s",
                            prefs.getString("changedProvinceName"),
                            prefs.getString("changedCityName")
                    )));
                }else{
                    addressView.setText(AdConfigUtil.normalizeCity(savedAddress));
                }
            }else{
                if (changed && cityPicked){
                    addressView.setText(AdConfigUtil.normalizeCity(String.format(
                            "%s%s",
                            prefs.getString("changedProvinceName"),
                            prefs.getString("changedCityName")
                    )));
                }else{
                    addressView.setText(AdConfigUtil.normalizeCity(address));
                }
            }
        });

        builder.onClickToDismiss(R.id.tvCancel);
        // Stores the current province and city before reading the inputs, so the preferences hold
        // the latest picker values even if reading the text fields fails.
        builder.onClick(R.id.tvSave, (dialog, view) -> {
            SPUtils.getInstance().put("edited_from_call",true);
            SPUtils.getInstance().put("change_from_call",true);
            changed = true;
            prefs.put("changedProvinceName",provinceName);
            prefs.put("changedCityName",cityName);
            if (source.equals("choose_fast_call_from")){
                prefs.put("selectProvinceName",provinceName);
                prefs.put("selectCityName",cityName);
            }
            String phoneNum = null;
            String enteredName = null;
            String nickname = null;
            // If reading fails, the variables stay null. TextUtils.isEmpty treats null as empty,
            // so mode 1 then generates a random number.
            try {
                phoneNum = phoneInput.getText().toString().trim();
                enteredName = nameInput.getText().toString().trim();
                nickname = nicknameInput.getText().toString().trim();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Mode 1 with an empty phone field generates a number: one random phonePrefixes prefix
            // followed by 8 random digits. For a 3-character prefix this gives an 11-character
            // number.
            if(mode == 1){
                if(TextUtils.isEmpty(phoneNum)){
                    // 未填写号码时随机生成
                    Random r = new Random();
                    StringBuilder sb = new StringBuilder();
                    final int middle = 8;
                    String phoneSign = AdConfigUtil.phonePrefixes[r.nextInt(AdConfigUtil.phonePrefixes.length)];
                    sb.append(phoneSign);
                    for (int i = 0; i < middle; i++) {
                        sb.append(r.nextInt(10));
                    }
                    phone = sb.toString();

                }else{
                    // Spaces are stripped, so "138 0000 0000" is saved as "13800000000".
                    phone = phoneNum.replace(" ","");
                }
                name = enteredName;
            }else{
                // Outside mode 1 the phone field is not read, and phone keeps its earlier value.
                // An empty nickname falls back to 安安.
                if(TextUtils.isEmpty(nickname)){
                    name = "安安";
                }else{
                    name = nickname;
                }
            }

            if (listener != null) {
                listener.onSaved(name, phone,provinceName,cityName,addressType);
                // savedAddress is updated only when a listener is set, so without one the next
                // opening still shows the older value.
                savedAddress = provinceName + cityName;
            }
            dialog.dismiss();
        });
        // 从通讯录随机提取
        builder.onClick(R.id.tvContactRandom, (dialog, view) -> {
            phoneInput.clearFocus();
            nameInput.clearFocus();
            KeyboardUtils.hideSoftInput(activity);
            //动态申请权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.showPermissionTip((BaseActivity) activity, 6,new ContactPermissionCallback(this));
            } else {
                fillFromContacts();
            }
        });
        // 从通讯录选取
        builder.onClick(R.id.tvContactSelect, (dialog, view) -> {
            phoneInput.clearFocus();
            nameInput.clearFocus();
            // Opens the system phone-number picker. Request code 144 is the case onActivityResult
            // handles.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            //打开通讯录
            activity.startActivityForResult(intent, 144);
        });
        // Saves a nickname-only caller named 安安 with an empty phone, bypassing the inputs and the
        // stored address keys.
        builder.onClick(R.id.tvRandomBuild, (dialog, view) -> {
            name = "安安";
            nicknameInput.setText("安安");
            if (listener != null) {
                listener.onSaved(name, "", provinceName, cityName, addressType);
            }
            dialog.dismiss();
        });
        builder.onClick(R.id.tvAddress, (dialog, view) -> {
            KeyboardUtils.hideSoftInput(activity);
            showAddressPicker(dialog);
        });
        builder.show();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setListener(OnFastCallSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses the picker's starting province and city, configures a province-city wheel without
     * the GAT entries, and shows it. A selection writes straight into the address text.
     */
    public final void showAddressPicker(AnyLayer dialog) {
        TextView tvAddress = dialog.getView(R.id.tvAddress);
        // After a saved pick, the start comes from the select… keys for choose_fast_call_from and
        // from the changed… keys otherwise. With no saved pick and no selection in this opening,
        // it resets to 北京/北京.
        if (changed && cityPicked){
            if (source.equals("choose_fast_call_from")){
                provinceName = prefs.getString("selectProvinceName");
                cityName = prefs.getString("selectCityName");
            }else{
                provinceName = prefs.getString("changedProvinceName");
                cityName = prefs.getString("changedCityName");
            }
        }else{
            if (!hasSelection) {
                provinceName = "北京";
                cityName = "北京";
            }
        }

        if (source.equals("choose_fast_call_from") && prefs.getBoolean("haveEdited",false)){
            cityConfig = new CityConfig.Builder()
                    .visibleItemsCount(5)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .province(prefs.getString("selectProvinceName"))
                    .city(prefs.getString("selectCityName"))
                    .setLineColor("#f0f0f0")
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                    .setShowGAT(false)
                    .build();
        }else{
            cityConfig = new CityConfig.Builder()
                    .visibleItemsCount(5)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .province(provinceName)
                    .city(cityName)
                    .setLineColor("#f0f0f0")
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                    .setShowGAT(false)
                    .build();
        }
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A null province or city keeps its previous name. The text set here lasts until
                // dismissal, when onDismissing rewrites it from the preferences or from address.
                cityPicked = true;
                hasSelection = true;
                if (null != province) {
                    provinceName = province.getName();
                }
                if (null != city) {
                    cityName = city.getName();
                }
                tvAddress.setText(AdConfigUtil.normalizeCity(provinceName + cityName));
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    /**
     * Fills the name and phone fields from one contact chosen at random. A null list leaves the
     * fields untouched, and an empty list shows a toast.
     */
    public final void fillFromContacts() {
        List<ContactPhone> list = ContactUtil.getContacts(activity);
        if(list == null){
            return;
        }
        if(list.size() == 0){
            Toast.makeText(activity, activity.getString(R.string.toast_no_contact),Toast.LENGTH_LONG).show();
            return;
        }
        int index = (int)(list.size() - (Math.random() * list.size()));
        nameInput.setText(list.get(index).name);
        phoneInput.setText(list.get(index).phone.replace(" ", ""));
    }

    /**
     * Request code 1 is the one ContactPermissionCallback uses. Only a granted first result
     * triggers the contact fill.
     */
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        if (permissions.length <= 0 && grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fillFromContacts();
                }
                break;
            default:
        }
    }

    /**
     * Handles the contact chosen through request code 144. contacts[0] fills the name and
     * contacts[1], with spaces removed, fills the phone.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 144:
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String[] contacts = ContactUtil.getContactByUri(activity, uri);
                if (contacts != null) {
                    nameInput.setText(contacts[0]);
                    phoneInput.setText(contacts[1].replace(" ", ""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the saved name, phone, province, city and addressType. addressType stays -1 unless
     * a caller changes it.
     */
    public interface OnFastCallSaveListener {
        void onSaved(String name, String phone, String provinceName, String cityName, int addressType);
    }

}
