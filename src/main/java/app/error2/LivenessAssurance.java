/*
 * Holds the two oval stroke colours for liveness as an immutable value that is compared and hashed
 * by both fields.
 */
package app.error2;

public final class LivenessAssurance {

  public final int ovalStrokeColor;
  
  public final int completedOvalStrokeColor;

  public LivenessAssurance(int ovalColor, int completedColor) {
    this.ovalStrokeColor = ovalColor;
    this.completedOvalStrokeColor = completedColor;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof LivenessAssurance)) {
      return false;
    } else {
      LivenessAssurance that = (LivenessAssurance) other;
      if (this.ovalStrokeColor != that.ovalStrokeColor) {
        return false;
      } else {
        return this.completedOvalStrokeColor == that.completedOvalStrokeColor;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Integer.hashCode returns the value itself, so colours 1 and 2 give 1*31+2 = 33, while
    // swapping them gives 2*31+1 = 63, so the order of the fields matters.
    int result = Integer.hashCode(this.ovalStrokeColor);
    return result * 31 + Integer.hashCode(this.completedOvalStrokeColor);
  }

  @Override
  public final String toString() {
    // Prints both fields in declaration order; the helper is handed the builder, the second colour
    // and the closing ')'.
    return ImageHelpers.appendIntChar(new StringBuilder("LivenessAssurance(ovalStrokeColor=").append(this.ovalStrokeColor).append(", completedOvalStrokeColor="), this.completedOvalStrokeColor, ')');
  }

}
