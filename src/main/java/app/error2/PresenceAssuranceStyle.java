/*
 * Keeps the oval stroke colours for the ready and not-ready states plus a flag, as an immutable
 * value with field-by-field equality and a hash built over all three fields.
 */
package app.error2;

import app.parcel3.CommonUtils;

public final class PresenceAssuranceStyle {

  public final int readyOvalStrokeColor;
  
  public final int notReadyOvalStrokeColor;
  
  public final boolean controlYPosition;

  /**
   * The third argument, named centerY here, is stored as controlYPosition.
   */
  public PresenceAssuranceStyle(int readyColor, int notReadyColor, boolean centerY) {
    this.readyOvalStrokeColor = readyColor;
    this.notReadyOvalStrokeColor = notReadyColor;
    this.controlYPosition = centerY;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PresenceAssuranceStyle)) {
      return false;
    } else {
      PresenceAssuranceStyle that = (PresenceAssuranceStyle) other;
      if (this.readyOvalStrokeColor != that.readyOvalStrokeColor) {
        return false;
      } else if (this.notReadyOvalStrokeColor != that.notReadyOvalStrokeColor) {
        return false;
      } else {
        return this.controlYPosition == that.controlYPosition;
      }
    }
  }

  @Override
  public final int hashCode() {
    // The first colour times 31 seeds the running hash; CommonUtils.combineHash then folds in the
    // second colour with the same factor, and the flag adds 1 when true and 0 when false.
    int result = Integer.hashCode(this.readyOvalStrokeColor) * 31;
    result = CommonUtils.combineHash(this.notReadyOvalStrokeColor, result, 31);
    return result + (this.controlYPosition ? 1 : 0);
  }

  @Override
  public final String toString() {
    // Prints under the label GenuinePresenceAssurance, with the three fields in declaration order.
    StringBuilder builder = new StringBuilder("GenuinePresenceAssurance(readyOvalStrokeColor=").append(this.readyOvalStrokeColor).append(", notReadyOvalStrokeColor=").append(this.notReadyOvalStrokeColor).append(", controlYPosition=").append(this.controlYPosition);
    builder.append(')');
    return builder.toString();
  }

}
