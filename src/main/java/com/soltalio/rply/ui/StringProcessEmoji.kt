package com.soltalio.rply.ui

fun String.removeAndroidEmoji(): String {
    val cache = HashSet<Int>()
    return filterIndexed { index, char ->
        val type = Character.getType(char)
        if (type == Character.FORMAT.toInt()) {
            // Keeps the joiner and the character after it, so a joined sequence stays whole.
            cache += listOf(index, index + 1)
        }

        // Surrogate halves pass the filter, so "a😀" becomes "😀".
        type == Character.SURROGATE.toInt() || index in cache
    }
}
