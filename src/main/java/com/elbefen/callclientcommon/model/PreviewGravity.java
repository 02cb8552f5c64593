package com.elbefen.callclientcommon.model;

import android.graphics.Rect;

/**
 * 用于控制显示框的位置
 * 若使用中央为原点，则可供使用的GRAVITY有4个（LEFT和RIGHT顶部对齐，TOP和BOTTOM右侧对齐）；
 * 若使用四个角为原点，则可供使用有8个（TOP_LEFT, TOP_RIGHT,BOTTOM_LEFT, BOTTOM_RIGHT）。
 */
public class PreviewGravity {

  /**
   * X轴上的相对父View的位置
   * 包含{@link #TOP},{@link #BOTTOM},{@link #LEFT},{@link #RIGHT},
   * {@link #TOP_LEFT},{@link #TOP_RIGHT},{@link #BOTTOM_LEFT},{@link #BOTTOM_RIGHT}
   */
  private static final int AXIS_X_SHIFT = 0;

  /**
   * Y轴上的相对父View的位置
   * 包含{@link #TOP},{@link #BOTTOM},{@link #LEFT},{@link #RIGHT},
   * {@link #TOP_LEFT},{@link #TOP_RIGHT},{@link #BOTTOM_LEFT},{@link #BOTTOM_RIGHT}
   */
  private static final int AXIS_Y_SHIFT = 4;

  /**
   * 用于以此为原点，控制定位方向
   */
  private static final int AXIS_SPECIFIED = 0x0001;
  /**
   * 用于以此为原点，控制定位方向
   */
  private static final int AXIS_PULL_BEFORE = 0x0002;
  /**
   * 用于以此为原点，控制定位方向
   */
  private static final int AXIS_PULL_AFTER = 0x0004;

  /**
   * Push object to the top of its container, not changing its size.
   */
  public static final int TOP = (AXIS_PULL_BEFORE | AXIS_SPECIFIED) << AXIS_Y_SHIFT;

  /**
   * Push object to the bottom of its container, not changing its size.
   */
  public static final int BOTTOM = (AXIS_PULL_AFTER | AXIS_SPECIFIED) << AXIS_Y_SHIFT;

  /**
   * Push object to the left of its container, not changing its size.
   */
  public static final int LEFT = (AXIS_PULL_BEFORE | AXIS_SPECIFIED) << AXIS_X_SHIFT;

  /**
   * Push object to the right of its container, not changing its size.
   */
  public static final int RIGHT = (AXIS_PULL_AFTER | AXIS_SPECIFIED) << AXIS_X_SHIFT;

  /**
   * Place object in the top-left corner of its container, not changing its size.
   */
  public static final int TOP_LEFT = TOP | LEFT;

  /**
   * Place object in the top-right corner of its container, not changing its size.
   */
  public static final int TOP_RIGHT = TOP | RIGHT;

  /**
   * Place object in the bottom-left corner of its container, not changing its size.
   */
  public static final int BOTTOM_LEFT = BOTTOM | LEFT;

  /**
   * Place object in the bottom-right corner of its container, not changing its size.
   */
  public static final int BOTTOM_RIGHT = BOTTOM | RIGHT;

  /**
   * Given a desired width and height of something to be layed out inside
   * of a rectangle, compute a final position for that object.
   * This will move the assigned position of the child such that it is gravitated
   * within the parent rectangle.
   *
   * @param gravity   Gravity constants to apply to the child.
   * @param w         The desired width of the child.
   * @param h         The desired height of the child.
   * @param container The rectangle that the child must be placed within.
   * @param outRect   Where the resulting rectangle will be returned.
   * @param xAdj      Adjustment to apply when horizontally positioning the object.
   * @param yAdj      Adjustment to apply when vertically positioning the object.
   */
  public static void apply(int gravity, int w, int h, Rect container,
                           Rect outRect, int xAdj, int yAdj) {

    // Bits 1 and 2 hold the X pull direction. Only LEFT (0x02) anchors to the left edge; RIGHT
    // (0x04) or no X bits anchor to the right. So TOP alone lands top-right.
    switch (gravity & 0x06) {
      case AXIS_PULL_BEFORE:
        // xAdj is an inset from the left edge.
        outRect.left = container.left + xAdj;
        outRect.right = outRect.left + w;
        break;
      default:
        // xAdj is an inset from the right edge. Example: container right 1000, w 200, xAdj 10
        // gives right 990 and left 790.
        outRect.right = container.right - xAdj;
        outRect.left = outRect.right - w;
        break;
    }

    // Bits 5 and 6 hold the Y pull direction. Only BOTTOM (0x40) anchors to the bottom edge; TOP
    // or no Y bits anchor to the top. So LEFT or RIGHT alone lands at the top.
    switch (gravity & 0x60) {
      case AXIS_PULL_AFTER << AXIS_Y_SHIFT:
        // yAdj is an inset from the bottom edge.
        outRect.bottom = container.bottom - yAdj;
        outRect.top = outRect.bottom - h;
        break;
      default:
        // Example: TOP_RIGHT (0x35) with container top 0, h 150 and yAdj 20 gives top 20 and
        // bottom 170.
        outRect.top = container.top + yAdj;
        outRect.bottom = outRect.top + h;
        break;
    }
  }
}
