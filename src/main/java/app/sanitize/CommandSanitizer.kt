/*
 * Rewrites a trimmed command string, replacing every match of a fixed list of Java, JavaScript and
 * shell call patterns with a "[BLOCKED]" marker. Unicode escapes are decoded first. Then each
 * case-insensitive regex is applied in list order, each one to the output of the one before.
 */
package app.sanitize

import kotlin.text.Regex
import kotlin.text.RegexOption

object CommandSanitizer {

    fun sanitize(rawInput: String): String {
        // Decoding first means escaped spellings of a keyword reach the patterns in decoded form;
        // matching before decoding would let them through.
        val unicodeNormalized = rawInput.trim().normalizeUnicodeEscapes()
        var sanitizedCommand = unicodeNormalized

        // Order matters: "java.lang.Runtime" is fully replaced by the first pattern, so the later
        // runtime pattern never sees it.
        DANGEROUS_PATTERNS.forEach { pattern ->
            sanitizedCommand = pattern.replace(sanitizedCommand, "[BLOCKED]")
        }

        return sanitizedCommand
    }

    private fun String.normalizeUnicodeEscapes(): String =
        UNICODE_ESCAPE_PATTERN.replace(this, UnicodeEscapeTransform)
}

private val CASE_INSENSITIVE: RegexOption = RegexOption.IGNORE_CASE

/**
 * Matches a literal backslash, u, and exactly four hex digits, capturing the digits as group 1.
 */
private val UNICODE_ESCAPE_PATTERN: Regex = Regex("\\\\u([0-9a-fA-F]{4})")

/**
 * Patterns with \b need word boundaries, so runtime inside myruntime is left alone, while
 * unbounded ones such as child_process match anywhere.
 */
private val DANGEROUS_PATTERNS: List<Regex> = listOf(
    // Java 관련 클래스 / 메서드 참조
    "\\bjava\\.lang\\.\\w+\\b".toRegex(CASE_INSENSITIVE),
    "\\bruntime\\b".toRegex(CASE_INSENSITIVE),
    "\\bgetRuntime\\s*\\(\\s*\\)\\s*\\.exec\\s*\\(".toRegex(CASE_INSENSITIVE),
    "\\bProcessBuilder\\s*\\(".toRegex(CASE_INSENSITIVE),
    "\\bClass\\s*\\.\\s*forName\\s*\\(".toRegex(CASE_INSENSITIVE),
    "\\bMethod\\s*\\.\\s*invoke\\s*\\(".toRegex(CASE_INSENSITIVE),
    "\\bObjectInputStream\\b".toRegex(CASE_INSENSITIVE),
    "\\breadObject\\b".toRegex(CASE_INSENSITIVE),
    "\\bwriteObject\\b".toRegex(CASE_INSENSITIVE),
    "\\breadResolve\\b".toRegex(CASE_INSENSITIVE),
    "\\bwriteReplace\\b".toRegex(CASE_INSENSITIVE),
    "\\bsun\\.reflect\\.\\w+\\b".toRegex(CASE_INSENSITIVE),
    "\\bsun\\.misc\\.Unsafe\\b".toRegex(CASE_INSENSITIVE),
    "ExternalSyntheticLambda".toRegex(CASE_INSENSITIVE),
    "SerializedLambda".toRegex(CASE_INSENSITIVE),

    // JavaScript / Node.js 위험 호출
    "\\beval\\s*\\(".toRegex(CASE_INSENSITIVE),
    "\\bFunction\\s*\\(".toRegex(CASE_INSENSITIVE),
    "\\brequire\\s*\\(\\s*['\"]child_process['\"]\\s*\\)".toRegex(CASE_INSENSITIVE),
    "child_process".toRegex(CASE_INSENSITIVE),
    "vm\\.runInNewContext".toRegex(CASE_INSENSITIVE),

    // 쉘/시스템 명령 패턴
    "/bin/sh".toRegex(CASE_INSENSITIVE),
    "powershell(\\.exe)?".toRegex(CASE_INSENSITIVE),
    "cmd\\.exe".toRegex(CASE_INSENSITIVE),
    "\\bnc\\s+-e\\b".toRegex(CASE_INSENSITIVE),
    "\\brm\\s+-rf\\s+/".toRegex(CASE_INSENSITIVE)
)
