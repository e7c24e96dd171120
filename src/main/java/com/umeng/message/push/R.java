package com.umeng.message.push;

public final class R
{
  private R() {}

  public static final class color
  {
    public static final int upush_notification_content_color = 2131100088;
    public static final int upush_notification_title_color = 2131100089;

    private color() {}
  }

  public static final class drawable
  {
    public static final int umeng_p_btn_blue = 2131232261;
    public static final int umeng_p_fb_close = 2131232262;
    public static final int umeng_p_fb_mark = 2131232263;
    public static final int umeng_p_fi_close = 2131232264;
    public static final int umeng_p_fi_mark = 2131232265;
    public static final int umeng_p_interstitial_mark = 2131232266;
    public static final int umeng_p_sound_off = 2131232267;
    public static final int umeng_p_sound_on = 2131232268;

    private drawable() {}
  }

  public static final class id
  {
    public static final int um_interstitial_bottom = 2131363960;
    public static final int um_interstitial_btn_detail = 2131363961;
    public static final int um_interstitial_content = 2131363962;
    public static final int um_interstitial_frame = 2131363963;
    public static final int um_interstitial_iv_close = 2131363964;
    public static final int um_interstitial_iv_logo = 2131363965;
    public static final int um_interstitial_mark = 2131363966;
    public static final int um_interstitial_tv_content = 2131363967;
    public static final int um_interstitial_tv_title = 2131363968;
    public static final int umeng_fi_close = 2131363971;
    public static final int umeng_fi_img = 2131363972;
    public static final int umeng_fi_mark = 2131363973;
    public static final int upush_notification_app_name = 2131363995;
    public static final int upush_notification_banner = 2131363996;
    public static final int upush_notification_content = 2131363997;
    public static final int upush_notification_content_layout = 2131363998;
    public static final int upush_notification_date = 2131363999;
    public static final int upush_notification_large_iv = 2131364000;
    public static final int upush_notification_shade_iv = 2131364001;
    public static final int upush_notification_small_icon = 2131364002;
    public static final int upush_notification_title = 2131364003;
    public static final int upush_notification_top_layout = 2131364004;

    private id() {}
  }

  public static final class layout
  {
    public static final int umeng_p_fi_layout = 2131559057;
    public static final int umeng_p_interstitial_btm_layout = 2131559058;
    public static final int umeng_p_interstitial_layout = 2131559059;
    public static final int upush_notification_banner_layout = 2131559063;
    public static final int upush_notification_shade_layout = 2131559064;

    private layout() {}
  }

  public static final class string
  {
    public static final int umeng_p_btn_detail = 2131821185;

    private string() {}
  }
}
