package com.umeng.socialize.core;

public final class R
{
  private R() {}

  public static final class drawable
  {
    public static final int umeng_socialize_back_icon = 2131232269;
    public static final int umeng_socialize_btn_bg = 2131232270;
    public static final int umeng_socialize_copy = 2131232271;
    public static final int umeng_socialize_copyurl = 2131232272;
    public static final int umeng_socialize_delete = 2131232273;
    public static final int umeng_socialize_edit_bg = 2131232274;
    public static final int umeng_socialize_menu_default = 2131232276;
    public static final int umeng_socialize_more = 2131232277;
    public static final int umeng_socialize_share_music = 2131232280;
    public static final int umeng_socialize_share_video = 2131232281;
    public static final int umeng_socialize_share_web = 2131232282;

    private drawable() {}
  }

  public static final class id
  {
    public static final int progress_bar_parent = 2131363278;
    public static final int root = 2131363431;
    public static final int socialize_image_view = 2131363590;
    public static final int socialize_text_view = 2131363591;
    public static final int umeng_back = 2131363969;
    public static final int umeng_del = 2131363970;
    public static final int umeng_image_edge = 2131363974;
    public static final int umeng_share_btn = 2131363975;
    public static final int umeng_share_icon = 2131363976;
    public static final int umeng_socialize_follow = 2131363977;
    public static final int umeng_socialize_follow_check = 2131363978;
    public static final int umeng_socialize_share_bottom_area = 2131363979;
    public static final int umeng_socialize_share_edittext = 2131363980;
    public static final int umeng_socialize_share_titlebar = 2131363981;
    public static final int umeng_socialize_share_word_num = 2131363982;
    public static final int umeng_socialize_titlebar = 2131363983;
    public static final int umeng_title = 2131363984;
    public static final int umeng_web_title = 2131363985;
    public static final int webView = 2131364059;

    private id() {}
  }

  public static final class layout
  {
    public static final int socialize_share_menu_item = 2131559015;
    public static final int umeng_socialize_oauth_dialog = 2131559060;
    public static final int umeng_socialize_share = 2131559061;

    private layout() {}
  }

  public static final class string
  {
    public static final int umeng_socialize_sharetodouban = 2131821186;
    public static final int umeng_socialize_sharetolinkin = 2131821187;
    public static final int umeng_socialize_sharetorenren = 2131821188;
    public static final int umeng_socialize_sharetosina = 2131821189;
    public static final int umeng_socialize_sharetotencent = 2131821190;
    public static final int umeng_socialize_sharetotwitter = 2131821191;

    private string() {}
  }

  public static final class style
  {
    public static final int Theme_UMDefault = 2131886679;
    public static final int umeng_socialize_popup_dialog = 2131886949;

    private style() {}
  }
}
