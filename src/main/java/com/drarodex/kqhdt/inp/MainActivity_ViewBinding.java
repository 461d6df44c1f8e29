/*
 * Wires MainActivity's layout to its fields and click handling through ButterKnife's binding
 * contract. The constructor looks up each required view in the given root, casts it to the field's
 * type and stores it on the activity. It also gives the clickable views a debounced listener that
 * forwards to the activity's onClick. Those clickable views are kept in this object's own fields
 * so that unbind can detach their listeners later. Construction comes first and unbind may run
 * once; it nulls the activity's view fields, the listeners and the target.
 */
package com.drarodex.kqhdt.inp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  public MainActivity target;

  /**
   * Runs on the UI thread once source holds the inflated layout. A missing id, or a view of the
   * wrong type, throws at once with the quoted field description in the message, so the layout ids
   * and the activity fields must stay in step.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    View view;
    // Lookup and cast are split here because the untyped View is used twice: cast into the
    // activity field, and kept in proClickView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro' and method 'onClick'");
    target.ivPro = Utils.castView(view, R.id.ivPro, "field 'ivPro'", ImageView.class);
    proClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending, so a quick double tap reaches onClick once. Every
    // clickable view here forwards to the same target.onClick, and the view passed in is the only
    // thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhoneTab, "field 'ivPhoneTab' and method 'onClick'");
    target.ivPhoneTab = Utils.castView(view, R.id.ivPhoneTab, "field 'ivPhoneTab'", RelativeLayout.class);
    phoneTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onClick'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", RelativeLayout.class);
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChatTab, "field 'ivWeChatTab' and method 'onClick'");
    target.ivWeChatTab = Utils.castView(view, R.id.ivWeChatTab, "field 'ivWeChatTab'", RelativeLayout.class);
    weChatTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingTab, "field 'ivSettingTab' and method 'onClick'");
    target.ivSettingTab = Utils.castView(view, R.id.ivSettingTab, "field 'ivSettingTab'", RelativeLayout.class);
    settingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four radio buttons are bound as plain fields and get no listener from this binding.
    target.rbt_main_beats = Utils.findRequiredViewAsType(source, R.id.rbt_main_beats, "field 'rbt_main_beats'", RadioButton.class);
    target.rbt_main_rhythm = Utils.findRequiredViewAsType(source, R.id.rbt_main_rhythm, "field 'rbt_main_rhythm'", RadioButton.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.clBlackGuideView, "field 'clBlackGuideView' and method 'onClick'");
    target.clBlackGuideView = Utils.castView(view, R.id.clBlackGuideView, "field 'clBlackGuideView'", ConstraintLayout.class);
    blackGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cl_one = Utils.findRequiredViewAsType(source, R.id.cl_one, "field 'cl_one'", ConstraintLayout.class);
    target.cl_two = Utils.findRequiredViewAsType(source, R.id.cl_two, "field 'cl_two'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_two_phone, "field 'tv_two_phone' and method 'onClick'");
    target.tv_two_phone = Utils.castView(view, R.id.tv_two_phone, "field 'tv_two_phone'", TextView.class);
    twoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_weChat, "field 'tv_two_weChat' and method 'onClick'");
    target.tv_two_weChat = Utils.castView(view, R.id.tv_two_weChat, "field 'tv_two_weChat'", TextView.class);
    twoWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound as plain View, so no cast is made and any view type with this id is accepted; viewTag
    // below works the same way.
    target.v_phone = Utils.findRequiredView(source, R.id.v_phone, "field 'v_phone'");
    target.v_weChat = Utils.findRequiredView(source, R.id.v_weChat, "field 'v_weChat'");
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_guide_call, "field 'cl_guide_call' and method 'onClick'");
    target.cl_guide_call = Utils.castView(view, R.id.cl_guide_call, "field 'cl_guide_call'", ConstraintLayout.class);
    guideCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_home, "field 'cl_guide_home' and method 'onClick'");
    target.cl_guide_home = Utils.castView(view, R.id.cl_guide_home, "field 'cl_guide_home'", ConstraintLayout.class);
    guideHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // ivNews is bound only for its click: the activity gets no field for it, and newsView is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.ivNews, "method 'onClick'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Undoes the constructor in three steps: drop target, null the activity's view fields, then
   * detach the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above instead of
    // reaching the listener fields, which are already null by then.
    this.target = null;

    // After this, any activity code that touches these fields sees null, not the views.
    target.tvPageTitle = null;
    target.ivPro = null;
    target.ivPhoneTab = null;
    target.ivHome = null;
    target.ivWeChatTab = null;
    target.ivSettingTab = null;
    target.rbt_main_beats = null;
    target.rbt_main_rhythm = null;
    target.rbt_main_setting = null;
    target.rbt_main_home = null;
    target.clBlackGuideView = null;
    target.cl_one = null;
    target.cl_two = null;
    target.tv_two_phone = null;
    target.tv_two_weChat = null;
    target.v_phone = null;
    target.v_weChat = null;
    target.tb = null;
    target.cl_guide_call = null;
    target.cl_guide_home = null;
    target.iv_point = null;
    target.viewTag = null;
    target.iv_new_update = null;

    // Each anonymous listener captured the activity, so removing it breaks the link from the view
    // back to the activity; the binding's own reference is then nulled as well.
    proClickView.setOnClickListener(null);
    proClickView = null;
    phoneTabView.setOnClickListener(null);
    phoneTabView = null;
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    weChatTabView.setOnClickListener(null);
    weChatTabView = null;
    settingTabView.setOnClickListener(null);
    settingTabView = null;
    blackGuideView.setOnClickListener(null);
    blackGuideView = null;
    twoPhoneView.setOnClickListener(null);
    twoPhoneView = null;
    twoWeChatView.setOnClickListener(null);
    twoWeChatView = null;
    guideCallView.setOnClickListener(null);
    guideCallView = null;
    guideHomeView.setOnClickListener(null);
    guideHomeView = null;
    newsView.setOnClickListener(null);
    newsView = null;
  }

  /**
   * Views that received a listener in the constructor, kept only so unbind can remove it; they are
   * set once during construction and are null after unbind.
   */
  public View proClickView;

  public View phoneTabView;

  public View homeTabView;

  public View weChatTabView;

  public View settingTabView;

  public View blackGuideView;

  public View twoPhoneView;

  public View twoWeChatView;

  public View guideCallView;

  public View guideHomeView;

  public View newsView;
}
