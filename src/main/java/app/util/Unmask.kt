package app.util

/**
 * The digits of a masked field: drops the mask's dots, dashes, slashes, brackets and spaces, as
 * BaseLayoutHelper.stripFormatting does ("(32) 99999-0000" gives "32999990000").
 */
fun unmask(s: String): String =
    s.replace("[.]".toRegex(), "").replace("[-]".toRegex(), "").replace("[/]".toRegex(), "")
        .replace("[(]".toRegex(), "").replace(" ".toRegex(), "").replace("[)]".toRegex(), "")
