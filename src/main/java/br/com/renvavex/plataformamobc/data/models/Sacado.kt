/*
 * Holds seven nullable strings, each tagged with a @JsonField key equal to its name; all default
 * to an empty string and are private to the class.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField

class Sacado(
    @JsonField("Estado") private val Estado: String? = "",
    @JsonField("Cidade") private val Cidade: String? = "",
    @JsonField("Cep") private val Cep: String? = "",
    @JsonField("Bairro") private val Bairro: String? = "",
    @JsonField("Endereco") private val Endereco: String? = "",
    @JsonField("CpfOuCnpj") private val CpfOuCnpj: String? = "",
    @JsonField("Nome") private val Nome: String? = ""
)
