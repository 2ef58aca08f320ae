package app.dispatch3

import java.io.File

/** Where a picture the face capture takes is saved. */
class ActionListener(val file: File)
