package app.util

/** The text without the mask characters a masked field shows: dots, dashes, slashes, parentheses and spaces. */
fun unmask(text: String): String =
    text.replace("[.]".toRegex(), "").replace("[-]".toRegex(), "").replace("[/]".toRegex(), "")
        .replace("[(]".toRegex(), "").replace(" ".toRegex(), "").replace("[)]".toRegex(), "")
