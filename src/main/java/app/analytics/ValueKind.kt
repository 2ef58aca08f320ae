package app.analytics

import strings.StringDecryptor

/**
 * Each subclass stands for one hidden string of an encoded table (EncodedStrings.table, decoded
 * nowhere); its key is the opaque one StringDecryptor makes.
 */
abstract class ValueKind /* sealed in the first commit: its members are the Java classes beside it (ValueKind1..73, the *Source keys), which a sealed Kotlin class can't have */ {

    /** This entry's key, as the Java members read it. */
    fun value(): String = name

    /** This entry's text: a hidden string, so the opaque key StringDecryptor makes from a number fixed by the entry's class. */
    val name: String
        get() {
            /* hidden-string decoder (Text0..Text159, EncodedStrings and BytesCodecProvider exist nowhere; hidden strings are not decoded): kept out of compilation
            // The codec is shared by all entries through the companion and built on the first read
            // of any name.
            val decoder = codec.value
            val table = EncodedStrings.table
            // Indices run without gaps from 0 to 159, and the named entries sit among them
            // (HeaderValue at 43, HeaderName at 49). The table needs at least 160 entries, or the
            // higher indices fail at lookup. Renumbering a branch changes which text that entry
            // yields.
            val index = when (this) {
                Text0 -> 0
                Text1 -> 1
                Text2 -> 2
                Text3 -> 3
                Text4 -> 4
                Text5 -> 5
                Text6 -> 6
                Text7 -> 7
                Text8 -> 8
                Text9 -> 9
                Text10 -> 10
                Text11 -> 11
                Text12 -> 12
                Text13 -> 13
                Text14 -> 14
                Text15 -> 15
                Text16 -> 16
                Text17 -> 17
                Text18 -> 18
                Text19 -> 19
                Text20 -> 20
                Text21 -> 21
                Text22 -> 22
                Text23 -> 23
                Text24 -> 24
                Text25 -> 25
                Text26 -> 26
                Text27 -> 27
                Text28 -> 28
                Text29 -> 29
                Text30 -> 30
                Text31 -> 31
                Text32 -> 32
                Text33 -> 33
                Text34 -> 34
                Text35 -> 35
                Text36 -> 36
                Text37 -> 37
                Text38 -> 38
                Text39 -> 39
                Text40 -> 40
                Text41 -> 41
                Text42 -> 42
                HeaderValue -> 43
                Text44 -> 44
                Text45 -> 45
                Text46 -> 46
                Text47 -> 47
                Text48 -> 48
                HeaderName -> 49
                Text50 -> 50
                Text51 -> 51
                Text52 -> 52
                Text53 -> 53
                Text54 -> 54
                Text55 -> 55
                Text56 -> 56
                Text57 -> 57
                Text58 -> 58
                Text59 -> 59
                Text60 -> 60
                Text61 -> 61
                Text62 -> 62
                Text63 -> 63
                Text64 -> 64
                Text65 -> 65
                Text66 -> 66
                Text67 -> 67
                Text68 -> 68
                Text69 -> 69
                Text70 -> 70
                Text71 -> 71
                Text72 -> 72
                Text73 -> 73
                Text74 -> 74
                Text75 -> 75
                Text76 -> 76
                Text77 -> 77
                Text78 -> 78
                Text79 -> 79
                Text80 -> 80
                Text81 -> 81
                Text82 -> 82
                Text83 -> 83
                Text84 -> 84
                Text85 -> 85
                Text86 -> 86
                Text87 -> 87
                Text88 -> 88
                Text89 -> 89
                TypeKey -> 90
                Text91 -> 91
                Text92 -> 92
                ValueKey -> 93
                SdkName -> 94
                SdkParam -> 95
                CustomParam -> 96
                Text97 -> 97
                Text98 -> 98
                Text99 -> 99
                Text100 -> 100
                Text101 -> 101
                Text102 -> 102
                Text103 -> 103
                Text104 -> 104
                Text105 -> 105
                Text106 -> 106
                Text107 -> 107
                Text108 -> 108
                Text109 -> 109
                Text110 -> 110
                Text111 -> 111
                Text112 -> 112
                Text113 -> 113
                Text114 -> 114
                Text115 -> 115
                Text116 -> 116
                Text117 -> 117
                Text118 -> 118
                Text119 -> 119
                ApiKeyParam -> 120
                Text121 -> 121
                Text122 -> 122
                Text123 -> 123
                Text124 -> 124
                Text125 -> 125
                Text126 -> 126
                Text127 -> 127
                Text128 -> 128
                Text129 -> 129
                Text130 -> 130
                Text131 -> 131
                Text132 -> 132
                Text133 -> 133
                Text134 -> 134
                Text135 -> 135
                Text136 -> 136
                Text137 -> 137
                Text138 -> 138
                Text139 -> 139
                Text140 -> 140
                Text141 -> 141
                Text142 -> 142
                Text143 -> 143
                Text144 -> 144
                Text145 -> 145
                Text146 -> 146
                Text147 -> 147
                Text148 -> 148
                Text149 -> 149
                Text150 -> 150
                Text151 -> 151
                Text152 -> 152
                Text153 -> 153
                Text154 -> 154
                Text155 -> 155
                Text156 -> 156
                Text157 -> 157
                Text158 -> 158
                Text159 -> 159
            }
            // Nothing is cached, so every read of name decodes its table entry again. The decoded
            // bytes are read as UTF-8.
            return String(decoder.decode(table[index]), Charsets.UTF_8)
            */
            return StringDecryptor.decrypt(javaClass.name.hashCode().toLong() and 0xffffffffL)
        }

    /* hidden-string codec (BytesCodecProvider exists nowhere): kept out of compilation
    companion object {
        /**
         * Exposed as a static field without a getter, so Java callers share the same lazy
         * instance.
         */
        @JvmField
        val codec: Lazy<BytesCodec> = lazy(BytesCodecProvider)
    }
    */
}
