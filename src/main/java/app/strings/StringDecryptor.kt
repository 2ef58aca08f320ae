package app.strings

/** The same hidden-string keys as strings.StringDecryptor (one class under two imports). */
typealias StringDecryptor = strings.StringDecryptor
