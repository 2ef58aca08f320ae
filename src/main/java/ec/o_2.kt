package ec

/** Names the Api interfaces import for Retrofit's form POST annotations. */
typealias o_2 = retrofit2.http.POST
typealias e_2 = retrofit2.http.FormUrlEncoded
typealias d_2 = retrofit2.http.FieldMap
