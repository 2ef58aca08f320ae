package layouts

/** The message screen's binding marker, made once its root and loading views are found; the screen reads its views directly. */
class LayoutInflaterHelper
