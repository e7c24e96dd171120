package me.telvevo.dotview;

public final class R
{
  private R() {}

  public static final class attr
  {
    public static final int dotColor = 2130969005;
    public static final int dotLocation = 2130969006;
    public static final int dotMarginEnd = 2130969007;
    public static final int dotMarginTop = 2130969008;
    public static final int dotPaddingHorizontal = 2130969009;
    public static final int dotPaddingVertical = 2130969010;
    public static final int dotRadius = 2130969011;
    public static final int dotTextColor = 2130969012;
    public static final int dotTextSize = 2130969013;
    public static final int dotType = 2130969014;

    private attr() {}
  }

  public static final class id
  {
    public static final int ellipsis = 2131362413;
    public static final int left = 2131362805;
    public static final int normal = 2131363098;
    public static final int plus = 2131363199;
    public static final int right = 2131363411;

    private id() {}
  }

  public static final class string
  {
    public static final int app_name = 2131820577;

    private string() {}
  }

  public static final class styleable
  {
    public static final int[] DotLayout = { 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014 };
    public static final int DotLayout_dotColor = 0;
    public static final int DotLayout_dotLocation = 1;
    public static final int DotLayout_dotMarginEnd = 2;
    public static final int DotLayout_dotMarginTop = 3;
    public static final int DotLayout_dotPaddingHorizontal = 4;
    public static final int DotLayout_dotPaddingVertical = 5;
    public static final int DotLayout_dotRadius = 6;
    public static final int DotLayout_dotTextColor = 7;
    public static final int DotLayout_dotTextSize = 8;
    public static final int DotLayout_dotType = 9;
    public static final int[] DotView = { 2130969005, 2130969011, 2130969014 };
    public static final int DotView_dotColor = 0;
    public static final int DotView_dotRadius = 1;
    public static final int DotView_dotType = 2;

    private styleable() {}
  }
}
