// Stand-in for the app's backend server (the "getRequest.aspx" gateway that BuildConfig.BASE_URL names).
// A small HTTP server on the JDK's com.sun.net.httpserver: it takes the app's form POSTs, checks the
// checksum the way app.util.RequestSigner computes it, dispatches on the service code ("wsNN") and
// does the work in memory (accounts, cards, balance and purchases, parking, bikes, tickets,
// irregularities, histories, messages, promo codes, chatbot). Answers follow the JSON shape of
// br.com.renvavex.plataformamobc.data.models.response.*: {"erro": "", "<x>Response": {..., "error": {...}}}.
// Start: see README (stubs/backend); tests start it in-process with BackendServer(0).start().
package stubs.backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class BackendServer(port: Int = 0) {

    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = GsonBuilder().serializeNulls().create()
    private val seq = AtomicInteger(1000)

    // ---- state, all in memory ------------------------------------------------------------------
    class Account(val userToken: String, var name: String, var email: String, var cellphone: String,
                  var cpf: String, var password: String) {
        val globalId = UUID.randomUUID().toString()
        var balance = 0.0
        var dob = ""; var gender = ""; var photo = ""; var elderly = false
        var emailValidated = false; var cellphoneValidated = false; var termsAccepted = false
        var address = mutableMapOf<String, Any?>()
        var selfie = false; var deleted = false
        // The operator asks this account to confirm a token sent to its e-mail (checkTokenPopup) until ws70 takes it.
        var tokenCheck = false
        // The operator blocks the account's purchases of passes (buyPopupScreen): the app shows why instead of the purchase.
        var buyBlocked = false
        // The account has yet to watch the registration's instructions video (videoPopup at log in).
        var videoPending = false
        var documentTypes = listOf("CNH") // the identity check's document types (selfie layout sc2)
        var identityCheck = mapOf<String, String>() // the signed responses the identity check sent (ws65)
        val cards = mutableListOf<MutableMap<String, Any?>>()
        val walletCards = mutableListOf<MutableMap<String, Any?>>()
        val vehicles = mutableListOf<MutableMap<String, Any?>>()
        val tickets = mutableListOf<MutableMap<String, Any?>>()
        val purchases = mutableListOf<MutableMap<String, Any?>>()
        val usage = mutableListOf<MutableMap<String, Any?>>()
        val trips = mutableListOf<MutableMap<String, Any?>>()
        val inbox = mutableListOf<MutableMap<String, Any?>>()
        val usedCodes = mutableSetOf<String>()
        var activeTrip: MutableMap<String, Any?>? = null
    }

    val accounts = mutableMapOf<String, Account>()
    val sessions = mutableSetOf<String>()
    val smsCodes = mutableMapOf<String, Pair<String, String>>() // cellphoneToken -> (cellphone, code)
    private val resetCodes = mutableMapOf<String, Pair<Account, String>>() // requestToken -> (account, code)
    private val validationTokens = mutableMapOf<String, String>() // userToken -> token sent by e-mail/SMS
    val irregularities = mutableListOf<MutableMap<String, Any?>>()
    val problems = mutableListOf<Map<String, String>>()

    // Rates: price per block of minutes (parking, by vehicle type: "C" car, "M" motorcycle) and passes (bike); prices in reais.
    val zaeRates = listOf(
        rate("zae60", "1 hora", 60, 2.50), rate("zae120", "2 horas", 120, 5.00), rate("zae30", "30 minutos", 30, 1.50),
        rate("zaeM60", "1 hora", 60, 1.25, "M"))
    val bikeRates = listOf(
        rate("bikeDay", "Passe diário", 24 * 60, 5.00, "rate"), rate("bikeMonth", "Passe mensal", 30 * 24 * 60, 20.00, "rate"))
    val promoCodes = mutableMapOf("BEMVINDO" to 10.0, "UFJF5" to 5.0)
    // Credit packages the buy-credits calculator offers (ws4 "calculator"); boleto, PIX and wallet
    // purchases name one by its token instead of sending a value.
    // Transport cards the operator holds by CPF (digits), which ws80 imports into the wallet.
    val operatorCards = mutableMapOf<String, List<Long>>()
    val creditPackages = linkedMapOf("cred10" to 10.0, "cred20" to 20.0, "cred50" to 50.0)
    private val zipcodes = mapOf(
        "36036900" to listOf("Rua José Lourenço Kelmer", "São Pedro", "Juiz de Fora", "MG"),
        "36010000" to listOf("Avenida Barão do Rio Branco", "Centro", "Juiz de Fora", "MG"))
    // Stations: id -> (name, lat, lng, capacity, docked bike numbers by position)
    class Station(val id: Int, val name: String, val lat: Double, val lng: Double, val capacity: Int) {
        val docks = mutableMapOf<Int, String>()
    }
    val stations = listOf(
        Station(1, "Campus UFJF", -21.7765, -43.3700, 10), Station(2, "Centro", -21.7620, -43.3496, 8),
        Station(3, "Rodoviária", -21.7487, -43.3622, 6)).also { list ->
        var bike = 100
        list.forEach { s -> for (p in 1..s.capacity / 2) s.docks[p] = (bike++).toString() } // bike numbers, as their QR codes carry them
    }

    // The bike project: its cities (projects) and the problem types a user reports (ws37), each with its items, by the
    // ids the report screen knows: 2 a problem with a bike (described), 1 a loss (the bike in use, or a title and description).
    val bikeProject = mapOf("projects" to listOf(mapOf("projectId" to 1, "name" to "Juiz de Fora")), "rate" to bikeRates,
        "problems" to listOf(mapOf("id" to 2, "title" to "Bicicleta", "items" to listOf(mapOf("Id" to 3, "description" to "Pneu furado"),
            mapOf("Id" to 7, "description" to "Freio"), mapOf("Id" to 9, "description" to "Trava não abre"))),
            mapOf("id" to 1, "title" to "Perda ou roubo", "items" to listOf(mapOf("Id" to 11, "description" to "Bicicleta roubada"),
                mapOf("Id" to 12, "description" to "Bicicleta perdida")))))

    // The parking sectors (streets) drawn on the activation map: each a line along its street, encoded as map polylines are.
    val sectors = listOf(
        Triple("s1", "Rua Halfeld", listOf(-21.7620 to -43.3496, -21.7612 to -43.3470, -21.7603 to -43.3445)),
        Triple("s2", "Avenida Barão do Rio Branco", listOf(-21.7655 to -43.3480, -21.7620 to -43.3496, -21.7585 to -43.3512)))

    // The map's layers and their filter buttons: the bike stations shown and on, the others hidden.
    val mapPlot: Map<String, Any?> = mapOf("plot" to listOf("station", "bike", "pos", "agent", "meters", "sensor", "kml").associateWith<String, Map<String, Any?>> { layer ->
        mapOf<String, Any?>("show" to (layer == "station"), "activated" to (layer == "station"), "nameFilter" to if (layer == "station") "Estações" else layer,
            "markers" to if (layer == "station") stations.map { mapOf("latitude" to it.lat, "longitude" to it.lng, "label" to it.name) } else emptyList()) })

    // The screens' texts by key (ws4 "screenLanguages"): each screen looks up its entry by name and shows its title,
    // its description or both (titles, labels, buttons, dialogs).
    val screenLanguages = listOf(
        "ADD_CARD" to ("Cadastrar cartão" to "Cadastre um cartão de crédito para pagar estacionamento e passes"),
        "ADD_CARD_DESCRIPTION" to ("Seus cartões" to "Cadastre um cartão para pagar com ele"),
        "ALARM_INFO" to ("Alarme" to "Avisamos alguns minutos antes de o tempo de estacionamento acabar."),
        "AUTOMATIC_RENOVATION" to ("Renovação automática" to "Renovar o passe automaticamente"),
        "AVULSO_RATE" to ("Passe avulso" to "Escaneie o QR code da bicicleta"),
        "BIKE_CARD_ASSINATURA" to ("Assinar" to "Passe mensal"),
        "BIKE_CARD_AVULSO" to ("Comprar" to "Passe avulso"),
        "BIKE_FILTER_AVAILABLE_BIKE" to ("Bicicletas disponíveis" to ""),
        "BIKE_FILTER_ELETRICAL_BIKE" to ("Bicicletas elétricas" to ""),
        "BIKE_FILTER_POSITION" to ("Minha posição" to ""),
        "BIKE_FILTER_ROUTE" to ("Rota" to ""),
        "BIKE_FILTER_ROUTE_MAPS" to ("Rota no mapa" to ""),
        "BIKE_FILTER_STATION" to ("Estações" to ""),
        "BIKE_FILTER_STATION_MAP" to ("Estações no mapa" to ""),
        "BIKE_FILTER_STATION_NUMBER" to ("Número da estação" to ""),
        "BIKE_FINISH" to ("Finalizar viagem" to "Deseja finalizar a viagem?"),
        "BIKE_OPEN" to ("Bicicleta liberada" to "Retire a bicicleta da estação. Boa viagem!"),
        "BUTTON_ABOUT_PROJECT" to ("Sobre o projeto" to ""),
        "BUTTON_ADD_BALANCE" to ("Adicionar saldo" to ""),
        "BUTTON_ADD_CARD" to ("Cadastrar cartão" to ""),
        "BUTTON_ADD_NEW_CARD" to ("Adicionar novo cartão" to ""),
        "BUTTON_BUY_HISTORY" to ("Histórico de compras" to ""),
        "BUTTON_BUY_PASS" to ("Comprar passe" to ""),
        "BUTTON_IRREGULARITY" to ("Irregularidades" to ""),
        "BUTTON_IRREGULARITY_HISTORY" to ("Histórico de irregularidades" to ""),
        "BUTTON_MESSAGES" to ("Mensagens" to ""),
        "BUTTON_PAYMENT_FARES" to ("Tarifas" to ""),
        "BUTTON_PROMOTIONALL_CODE" to ("Código promocional" to ""),
        "BUTTON_SUPPORT" to ("Suporte" to ""),
        "BUTTON_TRIP" to ("Viagens" to "Minhas viagens"),
        "BUTTON_USE_HISTORY" to ("Histórico de uso" to ""),
        "BUY_PASS_BIKE" to ("Pagamento do passe" to ""),
        "CARD_ACTIVATION_NEWTICKET" to ("Novo tíquete" to ""),
        "CARD_ACTIVATION_RENEW" to ("Renovar" to ""),
        "CARD_ACTIVATION_TITLE" to ("Estacionamento" to ""),
        "CARD_FINISH" to ("Finalizar" to "Deseja finalizar o estacionamento?"),
        "CARD_NAME_TEXT" to ("Nome impresso no cartão" to ""),
        "CARD_NUMBER_TEXT" to ("Número do cartão" to ""),
        "CARD_RENEW" to ("Renovar" to ""),
        "CARD_TITLE" to ("Cartões" to ""),
        "CVV_TITLE" to ("CVV" to "Os três dígitos no verso do cartão"),
        "DETACHED_RATE" to ("Passe avulso" to "Liberar bicicleta"),
        "EDIT_PROFILE" to ("Editar perfil" to "Mantenha seus dados atualizados"),
        "HOME" to ("Início" to "Estacione e pedale pela cidade com o seu celular."),
        "HOME_PROJECT" to ("Bicicletas" to "Bicicletas compartilhadas em Juiz de Fora."),
        "INTRO_LABEL" to ("Bem-vindo" to "Estacione e pedale pela cidade com o seu celular."),
        "IRREGULARITY_NOTICE" to ("Aviso de irregularidade" to "Seu veículo foi notificado. Regularize para evitar a multa."),
        "LABEL_ADD_USER_SEND_SMS" to ("Enviaremos um código por SMS para confirmar seu celular" to ""),
        "LABEL_ADD_USER_VALIDATE_CODE" to ("Digite o código que enviamos por SMS" to ""),
        "LABEL_AVAILABLE_BIKE" to ("Bicicletas disponíveis" to ""),
        "LABEL_AVAILABLE_BIKE_2" to ("Disponíveis" to ""),
        "LABEL_AVAILABLE_BIKE_KIDS" to ("Infantis disponíveis" to ""),
        "LABEL_CLASSIC_BIKE" to ("Clássicas" to ""),
        "LABEL_ELETRICAL_BIKE" to ("Elétricas" to ""),
        "LABEL_KIDS_BIKE" to ("Infantis" to ""),
        "MENU_BIKE" to ("Bicicletas" to ""), "MENU_BU" to ("Mobc" to ""), "MENU_MOBC" to ("Mobc" to ""),
        "MENU_PARK" to ("Estacionar" to ""), "MENU_USAGE" to ("Uso" to ""),
        "NO_PASS_POPUP" to ("Você não tem passe" to "Compre um passe para retirar uma bicicleta."),
        "PARKING_OPTION" to ("Opção de estacionamento" to "Escolha por quanto tempo deseja estacionar."),
        "PARK_MARKER_LABEL" to ("Estacionado aqui" to ""),
        "PARK_RATE_NULL" to ("Sem tarifas" to "Não há tarifas para este veículo."),
        "PAYMENT_METHOD" to ("Forma de pagamento" to ""),
        "PAYMENT_OPTION" to ("Forma de pagamento" to "Escolha como deseja pagar"),
        "PAYMENT_SLIP_SCREEN" to ("Boleto" to "Pague o boleto em qualquer banco ou lotérica"),
        "PIX_TITLE" to ("PIX" to ""),
        "RATE_CITY_LABEL" to ("Juiz de Fora" to ""),
        "RELEASE_BIKE" to ("Aponte a câmera para o QR code da bicicleta" to "Liberar bicicleta"),
        "REPORTED_PROBLEM" to ("Informe o problema" to "Escolha abaixo o problema que você encontrou."),
        "ZAE_CONFIRM_ACTIVATION" to ("Ativar" to "Ativar"),
        "ZAE_CONFIRM_SALE" to ("Confirmar compra" to "Confira os dados antes de confirmar"),
        "ZAE_CONFIRM_SALE_TITLE" to ("Confirmar ativação" to "Confirmar ativação")
    ).map { (name, text) -> mapOf("name" to name, "title" to text.first, "description" to text.second) }

    // The same price whichever way it is paid: by card, in credits, and before any discount.
    private fun rate(token: String, title: String, minutes: Int, price: Double, type: String = "C") = mapOf(
        "rateToken" to token, "title" to title, "timeLabel" to "$minutes min", "duration" to minutes,
        "priceValue" to price, "price" to money(price), "type" to type, "Id" to token,
        "totalCard" to money(price), "totalCredit" to money(price), "originalValue" to money(price), "totalLabel" to "Total: " + money(price))

    // A line of points in the map's encoded polyline form (deltas of 1e-5 degrees, five bits a character).
    private fun polyline(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder(); var lastLat = 0L; var lastLng = 0L
        for ((lat, lng) in points) {
            val la = Math.round(lat * 1e5); val lo = Math.round(lng * 1e5)
            for (d in listOf(la - lastLat, lo - lastLng)) {
                var v = if (d < 0) (d shl 1).inv() else d shl 1
                while (v >= 0x20) { out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5 }
                out.append((v + 63).toInt().toChar())
            }
            lastLat = la; lastLng = lo
        }
        return out.toString()
    }

    // ---- server ----------------------------------------------------------------------------------
    val port: Int get() = http.address.port
    fun baseUrl() = "http://127.0.0.1:$port/"

    fun start(): BackendServer {
        http.createContext("/") { ex -> handle(ex) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        // The pictures the answers name (the bike release dialog's image, the cards' brands): a small PNG of one
        // colour taken from the picture's name, so that pictures tell apart.
        if (ex.requestURI.path.startsWith("/img/")) {
            val out = java.io.ByteArrayOutputStream()
            val image = java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
            val colour = ex.requestURI.path.hashCode() and 0x7F7F7F
            for (x in 0 until 48) for (y in 0 until 48) image.setRGB(x, y, colour)
            javax.imageio.ImageIO.write(image, "png", out)
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, out.size().toLong())
            ex.responseBody.use { it.write(out.toByteArray()) }
            return
        }
        // The instructions video the videoPopup names: 30 s of silence, so that the player loads and seeks it.
        if (ex.requestURI.path == "/instructions.mp4") {
            val video = silence(30)
            ex.responseHeaders.add("Content-Type", "audio/wav")
            ex.sendResponseHeaders(200, video.size.toLong())
            ex.responseBody.use { it.write(video) }
            return
        }
        val (status, body) = try {
            val path = ex.requestURI.path
            val form = parseForm(String(ex.requestBody.readBytes(), Charsets.UTF_8)) + parseForm(ex.requestURI.rawQuery ?: "")
            when {
                // Stand-in for the bank: confirms an open boleto/PIX/wallet purchase and credits it.
                path.endsWith("/confirmPayment") -> 200 to gson.toJson(confirmPayment(form["number"] ?: ""))
                path.endsWith("/agentCheck") -> 200 to gson.toJson(agentCheck(form["plate"] ?: ""))
                // The service status page: what the server holds now.
                path.endsWith("/status") -> 200 to "<html><body><h1>Serviço operacional</h1><p>${sessions.size} sessões, " +
                    "${stations.sumOf { it.docks.size }} bicicletas nas estações</p></body></html>"
                // The project's site (urlWebsite) and its terms of use (urlTerm, the terms' link and the about link).
                path.endsWith("/sobre") -> 200 to "<html><body><h1>Estacionamento rotativo e bicicletas compartilhadas</h1><p>" +
                    "${stations.size} estações: ${stations.joinToString { it.name }}. Setores de estacionamento: ${sectors.joinToString { it.second }}.</p></body></html>"
                path.endsWith("/termos") -> 200 to "<html><body><h1>Termos de uso</h1><p>O estacionamento é pago por tarifa e tempo; " +
                    "o passe de bicicleta libera uma bicicleta por vez.</p></body></html>"
                !path.endsWith("getRequest.aspx") -> 404 to "{\"erro\":\"not found\"}"
                form["checksum"] != checksum(form) -> 403 to "{\"erro\":\"checksum inválido\"}"
                else -> {
                    val session = ex.requestHeaders.getFirst("sessionId")
                    val service = form["service"] ?: ""
                    if (service == "session") 200 to gson.toJson(mapOf("erro" to "", "sessioId" to newSession()))
                    else if (session != null && session !in sessions) 200 to gson.toJson(mapOf("erro" to "WSGATEWAY-REQUEST-FAIL"))
                    else 200 to gson.toJson(synchronized(this) { dispatch(service, form) })
                }
            }
        } catch (e: Exception) {
            500 to gson.toJson(mapOf("erro" to (e.message ?: e.toString())))
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", (if (body.startsWith("<")) "text/html" else "application/json") + "; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** A WAV of [seconds] of silence (16-bit PCM, 8 kHz, mono); the player reads a file by its content, not its name. */
    private fun silence(seconds: Int): ByteArray {
        val data = 8000 * 2 * seconds
        return java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data).array()
    }

    fun newSession(): String = UUID.randomUUID().toString().also { sessions.add(it) }

    private fun parseForm(s: String): Map<String, String> = s.split("&").filter { it.contains("=") }.associate {
        val i = it.indexOf('=')
        URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

    // The client's rule: the values of every field but the checksum, in key order, joined with '|',
    // SHA-256 in lower-case hex.
    fun checksum(form: Map<String, String>): String {
        val joined = form.filterKeys { it != "checksum" }.toSortedMap().values.joinToString("|")
        return MessageDigest.getInstance("SHA-256").digest(joined.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    // ---- envelope --------------------------------------------------------------------------------
    // redirect names the step the app offers with the error (action = true), e.g. OUTSIDE_AREA.
    class Fail(val code: Int, val title: String, msg: String, val redirect: String? = null) : Exception(msg)

    private fun ok() = mapOf("isError" to false, "show" to false, "message" to message(200, "", ""))
    private fun message(code: Int, title: String, text: String) = mapOf(
        "userTitle" to title, "userMessage" to text, "errorCode" to code, "developerMessage" to "", "moreInfo" to "")

    // A body may carry its own "error": the success message the app shows (said).
    private fun envelope(key: String, body: Map<String, Any?>): Map<String, Any?> =
        mapOf("erro" to "", key to (mapOf("error" to ok(), "serverTime" to now()) + body))

    // A success with a message for the app to show.
    private fun said(title: String, text: String) = "error" to mapOf("isError" to false, "show" to true, "message" to message(200, title, text))

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    private fun money(v: Double) = "R$ " + String.format(Locale.US, "%.2f", v).replace('.', ',')

    private fun dispatch(service: String, f: Map<String, String>): Map<String, Any?> {
        val key = responseKey(service)
        return try {
            val body = work(service, f)
            // The phone steps (ws81, ws82) are read as ErrorResponse: the phone's token travels in
            // "response".error.message.callbackToken and the code's counter in "ErrorResponse".
            if (service == "ws81" || service == "ws82") phoneAnswer(body) else envelope(key, body)
        } catch (e: Fail) {
            mapOf("erro" to "", key to mapOf("error" to mapOf("isError" to true, "show" to true,
                "message" to message(e.code, e.title, e.message ?: "") +
                    (e.redirect?.let { mapOf("action" to true, "actionRedirect" to it) } ?: emptyMap())), "serverTime" to now()))
        }
    }

    private fun phoneAnswer(body: Map<String, Any?>): Map<String, Any?> {
        val message = message(200, "", "") + ("callbackToken" to body["cellphoneToken"])
        val error = mapOf("isError" to false, "show" to false, "message" to message)
        return mapOf("erro" to "", "response" to (body + mapOf("error" to error, "serverTime" to now())),
            "ErrorResponse" to mapOf("timeDecrease" to body["timeDecrease"], "error" to error))
    }

    // The "<x>Response" key each service's response model reads.
    private fun responseKey(service: String) = when (service) {
        "ws1", "ws12", "ws16", "ws17", "ws18", "ws19" -> "loginResponse"
        "ws37" -> "StationInsertProblemResponse"
        "ws2", "ws3" -> "creditCardResponse"
        "ws4" -> "InfoResponse"
        "ws7" -> "HistoryResponse"
        "ws33", "ws34" -> "StationHistoryResponse"
        "ws35" -> "StationPurchaseHistoryResponse"
        "ws8", "ws26" -> "releaseResponse"
        "ws9" -> "buySubscriptionResponse"
        "ws10", "ws20" -> "activateParkingResponse"
        "ws11", "ws23" -> "buyCreditResponse"
        "ws13", "ws44", "ws14", "ws15" -> "activedVechicleResponse"
        "ws5", "ws6" -> "vechicleResponse"
        "ws21" -> "chatBotResponse"
        "ws22" -> "directionResponse"
        "ws25", "ws42" -> "debitUrlResponse"
        "ws27", "ws43", "ws86" -> "userResponse"
        "ws29", "ws30", "ws31", "ws32", "ws40", "ws45", "ws52", "ws53", "ws76" -> "ticketsResponse"
        "ws36" -> "BoletoResponse"
        "ws38", "ws39" -> "openRatesResponse"
        "ws46", "ws63", "ws75" -> "RateResponse"
        "ws41" -> "stationResponse"
        "ws47" -> "ParkingOptionResponse"
        "ws48", "ws64" -> "activateParkingResponse"
        "ws54" -> "IrregularityResponse"
        "ws69" -> "IrregularityResponse"
        "ws72" -> "IrregularityHistoryResponse"
        "ws58" -> "NewPasswordResponse"
        "ws59" -> "ValidateCodeResponse"
        "ws60" -> "ChangePasswordResponse"
        "ws61" -> "ObmeRixResponse"
        "ws49", "ws65" -> "ErrorResponse" // read as ErrorResponse (ProfileAddressObserver, the identity check's ResultDispatcher)
        "ws62" -> "HistorialPaymentResponse"
        "ws68" -> "UpdateUserStatus"
        "ws66" -> "PixResponse"
        "ws70" -> "ValidateTokenResponse"
        "ws71" -> "DeleteAccountResponse"
        "ws77", "ws78", "ws79", "ws80", "ws81", "ws82", "ws83" -> "response"
        else -> "WsResponse"
    }

    // ---- helpers on the request --------------------------------------------------------------------
    private fun Map<String, String>.p(vararg names: String): String? =
        names.firstNotNullOfOrNull { n -> entries.firstOrNull { it.key.equals(n, true) }?.value?.takeIf { it.isNotEmpty() } }

    private fun Map<String, String>.need(vararg names: String): String =
        p(*names) ?: throw Fail(400, "Dados incompletos", "Campo obrigatório ausente: ${names.first()}")

    private fun Map<String, String>.amount(vararg names: String): Double =
        need(*names).replace("R$", "").trim().replace(",", ".").toDoubleOrNull()
            ?: throw Fail(400, "Valor inválido", "Valor inválido")

    private fun account(f: Map<String, String>): Account {
        val token = f.need("userToken")
        return accounts[token]?.takeIf { !it.deleted } ?: throw Fail(401, "Sessão expirada", "Usuário não encontrado, faça login novamente")
    }

    private fun findLogin(login: String): Account? {
        val digits = login.filter { it.isDigit() }
        return accounts.values.firstOrNull { a -> !a.deleted && (a.email.equals(login, true) ||
            (digits.isNotEmpty() && (a.cpf.filter { it.isDigit() } == digits || a.cellphone.filter { it.isDigit() } == digits))) }
    }

    private fun userJson(a: Account) = mapOf(
        "userToken" to a.userToken, "globalId" to a.globalId, "name" to a.name, "email" to a.email,
        "cellphone" to a.cellphone, "cpf" to a.cpf, "dob" to a.dob, "gender" to a.gender, "profileImage" to a.photo,
        "balance" to money(a.balance), "credit" to money(a.balance), "creditValue" to a.balance,
        "isEmailValidated" to a.emailValidated, "isCellphoneValidated" to a.cellphoneValidated,
        "isCpfValidated" to a.cpf.isNotEmpty(), "isCnpj" to false, "isEnableToUpdate" to true, "showBalance" to true, "userType" to if (a.elderly) 2 else 1,
        "address" to a.address.ifEmpty { null },
        "checkTokenPopup" to tokenPopup(a),
        "videoPopup" to if (a.videoPending) mapOf("hasPopup" to true, "layout" to mapOf("description" to "Veja como usar o aplicativo",
            "buttonAccepted" to "Assistir", "buttonDenied" to "Agora não", "urlImage" to "", "urlVideo" to baseUrl() + "instructions.mp4")) else null,
        // The wallet pays as the balance does (any payment but a card's comes from the balance).
        "WalletRenvavex" to mapOf("value" to a.balance, "stringValue" to "Saldo da carteira: " + money(a.balance),
            "help" to "O saldo da carteira paga estacionamento e passes de bicicleta."),
        "legalAgreement" to mapOf("hasLegal" to !a.termsAccepted, "title" to "Termos de uso", "subtitle" to "Leia e aceite os termos de uso para continuar",
            "url" to baseUrl() + "termos", "urlText" to "Ler os termos de uso", "buttonAccepted" to "Aceitar", "buttonDenied" to "Recusar"),
        // The identity check: its introduction (sc1), its steps and start button (sc2), the document's choice (sc3, with the
        // way to go on without a document third).
        "SelfieCAF" to mapOf("hasSelfie" to !a.selfie, "token" to "caf-${a.globalId}",
            "layout" to mapOf("layout_sc1" to mapOf("title" to "Verificação de identidade",
                "description" to "Para sua segurança, confirme sua identidade com uma foto do documento e uma selfie.",
                "buttonAccepted" to "Começar", "buttonDenied" to "Agora não", "urlImage" to baseUrl() + "img/selfie.png", "urlWebview" to ""),
                "layout_sc2" to mapOf("title" to "Verificação de identidade", "buttonLabel" to "Começar", "buttonLabelTryAgain" to "Tentar novamente",
                    "description" to "Siga os passos", "documentTypeConfig" to a.documentTypes, "options" to listOf(
                        mapOf("description" to "Fotografe seu documento", "urlImage" to baseUrl() + "img/documento.png"),
                        mapOf("description" to "Tire uma selfie", "urlImage" to baseUrl() + "img/selfie.png"),
                        mapOf("description" to "Pronto! Enviamos para análise", "urlImage" to baseUrl() + "img/pronto.png"))),
                "layout_sc3" to mapOf("title" to "Fotos do documento", "options" to listOf(mapOf("title" to "Frente", "description" to "Fotografe a frente do documento"),
                    mapOf("title" to "Verso", "description" to "Fotografe o verso do documento"),
                    mapOf("title" to "Não tem documento?", "description" to "Continue sem documento"))))),
        "OpenPurchaseCount" to a.purchases.count { it["status"] == "open" },
        // Whether the account has an open irregularity (the log in goes on without one), and the one it reports with the ways to pay it,
        // its buttons' labels and the open ones by vehicle (plate, notices, value).
        "irregularityPopup" to (irregularities.filter { it["userToken"] == a.userToken && it["paid"] == false }.takeIf { it.isNotEmpty() }?.let { open ->
            val i = open.first()
            mapOf("title" to "Irregularidade", "subtitle" to "Você tem aviso de irregularidade em aberto", "totalValue" to money(i["amount"] as Double),
                "totalValueByVehicle" to "Total em aberto: " + money(open.sumOf { it["amount"] as Double }), "paymentOption" to paymentOptions(a),
                "buttonAccepted" to "Regularizar agora", "buttonDenied" to "Agora não",
                "irregularity" to mapOf("irregularityToken" to i["irregularityToken"], "hasIrregularity" to true, "valueString" to money(i["amount"] as Double),
                    "vehicles" to open.groupBy { it["licensePlate"] }.map { (plate, l) -> mapOf("licensePlate" to plate, "hasCancelButton" to false,
                        "quantity" to if (l.size == 1) "1 aviso" else "${l.size} avisos", "valueString" to money(l.sumOf { it["amount"] as Double })) })) }
            ?: mapOf("irregularity" to mapOf("hasIrregularity" to false))),
        // The profile's account-deletion entry (docked block, confirmed in a dialog before ws71).
        "layout" to mapOf("deleteAccount" to mapOf("enabled" to true, "type" to "DOCK", "color" to "#D32F2F", "description" to "Excluir conta",
            "hasRequest" to true, "popupStringLabel" to "Excluir conta", "buttonAcceptLabel" to "Sim", "buttonDenyLabel" to "Não"),
            "buyPopupScreen" to buyBlock(a)))

    // Why the account can't buy a pass while the operator blocks it (the same in the user's layout and the settings').
    private fun buyBlock(a: Account?) = a?.takeIf { it.buyBlocked }?.let { mapOf("show" to true, "title" to "Compra bloqueada",
        "detailText" to "Sua conta está bloqueada para compras", "buttonAccepted" to "Entendi", "url" to "",
        "footerText" to mapOf("text" to "central de atendimento", "description" to "Fale com a <<link>> para desbloquear", "url" to baseUrl() + "status")) }

    // The token check the account owes: a code goes to its e-mail (inbox) once, and the popup asks for it.
    private fun tokenPopup(a: Account): Map<String, Any?>? {
        if (!a.tokenCheck) return null
        if (a.userToken !in validationTokens) {
            val code = (100000 + (Math.random() * 899999).toInt()).toString()
            validationTokens[a.userToken] = code
            inbox(a, "Confirmação de acesso", "Seu código: $code")
        }
        return mapOf("hasCheck" to true, "title" to "Confirme seu acesso", "subtitle" to "Código enviado para ${hide(a.email)}",
            "description" to "Digite o código que enviamos por e-mail", "buttonAccepted" to "Confirmar", "buttonDenied" to "Cancelar")
    }

    private fun loginBody(a: Account) = mapOf(
        "user" to userJson(a), "vehicles" to vehiclesJson(a), "creditCards" to cardsJson(a),
        "tickets" to ticketsJson(a), "inboxMessages" to a.inbox, "rates" to ratesJson(a),
        "configuration" to configuration(a))

    // The app's settings: the account form is checked first (ws84) and the address taken before ws12, no
    // profile photo is asked for, and the menu's status page is this server's /status.
    private fun configuration(a: Account? = null) = mapOf("callCenter" to "0800", "mapZoom" to 15, "latitude" to stations[0].lat, "longitude" to stations[0].lng,
        "validateUser" to true, "profilePhoto" to "", "statusPageUrl" to baseUrl() + "status",
        // The city sells parking credits (the map's buy-credits button opens the purchase).
        "hasRecharge" to true,
        // The site, the terms (the about link) and the contacts of the operator and of the bike project (feedback).
        "urlWebsite" to baseUrl() + "sobre", "urlTerm" to baseUrl() + "termos", "email" to "atendimento@renvavex.com.br",
        "urlWebsiteProject" to baseUrl() + "sobre", "emailProject" to "bicicletas@renvavex.com.br", "callCenterProject" to "0800",
        // The ways to log in (the credentials screen's choice; ws1 finds the account by any of them), the phone first.
        "loginTypeOptions" to listOf(mapOf("code" to "CELULAR", "label" to "Celular"), mapOf("code" to "EMAIL", "label" to "E-mail"),
            mapOf("code" to "CPF", "label" to "CPF")), "loginType" to "CELULAR",
        // The ways the forgotten-password screen offers to find the account (ws58's type), and the log in's link to it.
        "layout" to mapOf("forgetPassword" to mapOf("ForgetPasswordLabel" to "Esqueci minha senha", "title" to "Esqueci minha senha", "subtitle" to "Como deseja recuperar a senha?",
            "buttonLabel" to "Continuar", "backButtonLabel" to "Voltar", "types" to listOf(
                mapOf("type" to "EMAIL", "text" to "E-mail"), mapOf("type" to "CPF", "text" to "CPF"), mapOf("type" to "CELULAR", "text" to "Celular"))),
            "buyPopupScreen" to buyBlock(a)))

    // The account's cards, each with its brand's picture.
    private fun cardsJson(a: Account) = a.cards.map { it + ("image" to baseUrl() + "img/" + (it["brand"] ?: "card") + ".png") }

    private fun ratesJson(a: Account?) = mapOf("zaeRates" to zaeRates, "bikeRates" to bikeRates,
        "tickets" to (a?.let { ticketsJson(it) } ?: emptyList<Any>()), "paymentOption" to paymentOptions(a))

    private fun paymentOptions(a: Account?) = listOf(mapOf("token" to "balance", "type" to "balance",
        "title" to "Saldo " + money(a?.balance ?: 0.0), "isCard" to false, "defaultOption" to true)) +
        // Cards pay by credit or debit; debit comes first where the card's last payment was a debit.
        (a?.cards ?: emptyList()).map { c -> mapOf("token" to c["cardtoken"], "type" to "card", "title" to c["label"], "isCard" to true,
            "description" to c["number"], "CardsAccepted" to listOf("credit", "debit"), "debitDefault" to (c["lastDebit"] == true),
            "isLastUseCreditCard" to (c["lastUse"] == true)) }

    private fun inbox(a: Account, title: String, text: String) {
        a.inbox.add(0, mutableMapOf("inboxToken" to "m" + seq.incrementAndGet(), "title" to title, "message" to text, "date" to now(), "read" to false))
    }

    // Pays from the balance, or from a registered card when a card token is given.
    private fun charge(a: Account, value: Double, f: Map<String, String>, what: String): String {
        // formPayment carries the payment label on the activation form ("C" card, others balance);
        // it names a card only where it holds a registered card's token.
        val card = f.p("cardToken", "paymentToken", "paymentOptionToken", "creditToken", "formPaymentToken")
            ?: f.p("formPayment")?.takeIf { t -> a.cards.any { it["cardtoken"] == t } }
        if (card != null && card != "balance" && card != "saldo") {
            if (a.cards.none { it["cardtoken"] == card }) throw Fail(404, "Cartão", "Cartão não encontrado")
            a.cards.forEach { it["lastUse"] = it["cardtoken"] == card; if (it["cardtoken"] == card) it["lastDebit"] = false }
            purchase(a, what, value, "card", "paid")
            return "card"
        }
        if (a.balance + 1e-9 < value) throw Fail(402, "Saldo insuficiente", "Saldo insuficiente: ${money(a.balance)}, necessário ${money(value)}")
        a.balance -= value
        purchase(a, what, value, "balance", "paid")
        return "balance"
    }

    // The registered card a debit is made with; it becomes the last used, by debit.
    private fun debitCard(a: Account, card: String) {
        if (a.cards.none { it["cardtoken"] == card }) throw Fail(404, "Cartão", "Cartão não encontrado")
        a.cards.forEach { it["lastUse"] = it["cardtoken"] == card; if (it["cardtoken"] == card) it["lastDebit"] = true }
    }

    private fun purchase(a: Account, title: String, value: Double, type: String, status: String): MutableMap<String, Any?> {
        val n = seq.incrementAndGet().toString()
        val p = mutableMapOf<String, Any?>("number" to n, "title" to title, "value" to money(value), "amount" to value,
            "type" to type, "status" to status, "date" to now(), "valid" to true, "validReceipt" to (status == "paid"))
        a.purchases.add(0, p)
        return p
    }

    fun confirmPayment(number: String): Map<String, Any?> = synchronized(this) {
        for (a in accounts.values) for (p in a.purchases) if (p["number"] == number && p["status"] == "open") {
            p["status"] = "paid"; p["validReceipt"] = true
            if (p["credit"] == true) a.balance += p["amount"] as Double
            bikeRates.firstOrNull { it["rateToken"] == p["pass"] }?.let { issuePass(a, it) }
            irregularities.firstOrNull { it["irregularityToken"] == p["irregularity"] }?.set("paid", true)
            a.purchases.firstOrNull { it["number"] == p["debt"] }?.set("status", "paid")
            inbox(a, "Pagamento confirmado", "${p["title"]} ${p["value"]}")
            return mapOf("erro" to "", "status" to "paid")
        }
        mapOf("erro" to "compra não encontrada")
    }

    // Activates (or extends) the vehicle's parking for a rate of its type; pay settles the price first.
    private fun park(a: Account, f: Map<String, String>, pay: (Double, String) -> Unit): MutableMap<String, Any?> {
        val v = vehicle(a, f)
        val r = zaeRates.firstOrNull { it["rateToken"] == f.need("rateToken") && it["type"] == (v["type"] ?: "C") } ?: throw Fail(404, "Tarifa", "Tarifa não encontrada")
        val price = r["priceValue"] as Double; val minutes = r["duration"] as Int
        val act = v["activation"] as MutableMap<String, Any?>?
        val live = act != null && (act["end"] as Long) > System.currentTimeMillis()
        pay(price, "Estacionamento ${v["licensePlate"]} ${r["title"]}")
        val start = if (live) act!!["end"] as Long else System.currentTimeMillis()
        v["activation"] = mutableMapOf("usageToken" to (if (live) act!!["usageToken"] else "z" + seq.incrementAndGet()),
            "created" to now(), "end" to start + minutes * 60000L, "price" to price + (if (live) act!!["price"] as Double else 0.0),
            "rateId" to r["Id"], "time" to minutes.toString(),
            "latitude" to f.p("latitude")?.toDoubleOrNull(), "longitude" to f.p("longitude")?.toDoubleOrNull())
        a.usage.add(0, mutableMapOf("id" to seq.incrementAndGet(), "plate" to v["licensePlate"], "price" to money(price), "date" to now(),
            "usageTime" to "$minutes min", "activationCode" to (v["activation"] as Map<*, *>)["usageToken"], "type" to 1))
        return v
    }

    // The account's passes, each with its state: TRIP (the bike in use), RESERVED (a booked bike, time left),
    // BLOCKED (expired) or AVAILABLE.
    private fun ticketsJson(a: Account, list: List<MutableMap<String, Any?>> = a.tickets) = list.map { t ->
        val now = System.currentTimeMillis(); val trip = a.activeTrip?.takeIf { it["ticketToken"] == t["ticketToken"] }
        val booking = (t["booking"] as Map<*, *>?)?.takeIf { (it["until"] as Long) > now }
        val status = when {
            trip != null -> mapOf("type" to "TRIP", "bikeNumber" to (trip["bikeNumber"] as String).toLong(), "stationId" to trip["originStation"],
                "timer" to (now - trip["start"] as Long) / 1000, "isIncreasing" to true, "state" to 3) // state 3: the trip is under way
            (t["expiresAt"] as Long) <= now -> mapOf("type" to "BLOCKED")
            booking != null -> mapOf("type" to "RESERVED", "bikeNumber" to (booking["bikeNumber"] as String).toLong(), "stationId" to booking["stationId"],
                "position" to booking["positionNumber"], "stationName" to stations.first { it.id == booking["stationId"] }.name,
                "timer" to ((booking["until"] as Long) - now) / 1000, "isIncreasing" to false)
            else -> mapOf("type" to "AVAILABLE")
        }
        // Only the monthly pass renews itself: ON or OFF as ws40 set it.
        val renewType = if (t["ticketType"] != "bikeMonth") "NOT_APPLICABLE" else if (t["renew"] == true) "ON" else "OFF"
        t.filterKeys { it != "booking" && it != "expiresAt" && it != "renew" } + mapOf("status" to status, "renewType" to renewType,
            "additionalFee" to (t["additionalFee"] ?: false))
    }

    // The account's vehicles, with the bike in use as a vehicle of type "B" whose usage is the trip.
    private fun vehiclesJson(a: Account): List<Map<String, Any?>> = a.vehicles.map { vehicleJson(it) } + listOfNotNull(a.activeTrip).map { t ->
        mapOf("vehicleToken" to t["usageToken"], "licensePlate" to t["bikeNumber"], "name" to "Bicicleta ${t["bikeNumber"]}", "type" to "B",
            "vehicleType" to "B", "mac" to "", "usage" to mapOf("usageToken" to t["usageToken"], "actived" to true,
                "created" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(t["start"] as Long)),
                "timer" to (System.currentTimeMillis() - t["start"] as Long) / 1000, "enableDisable" to true)) }

    private fun vehicleJson(v: MutableMap<String, Any?>): Map<String, Any?> {
        val act = v["activation"] as MutableMap<String, Any?>?
        // A parked vehicle's timer counts down (isIncreasing false); an idle one has an inactive usage.
        val usage = act?.let {
            val left = ((it["end"] as Long) - System.currentTimeMillis()) / 1000
            mapOf("usageToken" to it["usageToken"], "created" to it["created"], "price" to it["price"],
                "timeLeft" to maxOf(0L, left).toInt(), "timer" to maxOf(0L, left), "actived" to (left > 0),
                "expiration" to SimpleDateFormat("HH:mm", Locale.US).format(Date(it["end"] as Long)),
                "latitude" to (it["latitude"] ?: 0.0), "longitude" to it["longitude"], "renewal" to true,
                "rateId" to it["rateId"], "time" to it["time"], "isIncreasing" to false,
                "wapCode" to 0, "situationFlag" to 0, "ruleTime" to 0, "enableDisable" to true, "jorneyStatus" to 0)
        } ?: mapOf("usageToken" to "", "actived" to false, "timer" to 0L, "isIncreasing" to false, "enableDisable" to false, "jorneyStatus" to 0)
        // "mac" names the vehicle on the activation form of the confirm screen (its vehicleToken).
        return v.filterKeys { it != "activation" } + mapOf("mac" to v["vehicleToken"], "usage" to usage, "rates" to zaeRates.filter { it["type"] == (v["type"] ?: "C") })
    }

    private fun vehicle(a: Account, f: Map<String, String>): MutableMap<String, Any?> {
        // The activation forms send the plate as vehicleToken.
        val token = f.p("vehicleToken")
        val plate = f.p("licensePlate", "plate")?.uppercase()
        return a.vehicles.firstOrNull { it["vehicleToken"] == token || it["licensePlate"] == token?.uppercase() || (plate != null && it["licensePlate"] == plate) }
            ?: plate?.let { p -> mutableMapOf<String, Any?>("vehicleToken" to "v" + seq.incrementAndGet(), "licensePlate" to p,
                "model" to (f.p("model") ?: ""), "type" to (f.p("vehicleType", "type") ?: "C"), "vehicleType" to (f.p("vehicleType", "type") ?: "C")).also { a.vehicles.add(it) } }
            ?: throw Fail(404, "Veículo", "Veículo não encontrado")
    }

    private fun station(f: Map<String, String>): Station {
        val id = f.need("stationId").toIntOrNull()
        return stations.firstOrNull { it.id == id } ?: throw Fail(404, "Estação", "Estação não encontrada")
    }

    private fun stationJson(s: Station, lat: Double?, lng: Double?) = mapOf(
        "stationId" to s.id, "name" to s.name, "latitude" to s.lat, "longitude" to s.lng, "stationCapacity" to s.capacity,
        "bikeQuantity" to s.docks.size, "availableSpot" to s.capacity - s.docks.size,
        "stationStatus" to when { s.docks.isEmpty() -> "EMPTY"; s.docks.size == s.capacity -> "FULL"; else -> "AVAILABLE" },
        "meterDistance" to if (lat != null && lng != null) distance(lat, lng, s.lat, s.lng) else null,
        "number" to s.id, "bikeClassicQuantity" to s.docks.size, "distance" to if (lat != null && lng != null) "${distance(lat, lng, s.lat, s.lng).toInt()} m" else null,
        // A dock holds a bike (AVAILABLE), a bike booked by a pass (RESERVED), or none (EMPTY).
        "position" to (1..s.capacity).map { p -> mapOf("positionNumber" to p, "status" to when {
            s.docks[p] == null -> "EMPTY"
            accounts.values.any { a -> a.tickets.any { (it["booking"] as Map<*, *>?)?.let { b -> b["stationId"] == s.id && b["positionNumber"] == p && (b["until"] as Long) > System.currentTimeMillis() } == true } } -> "RESERVED"
            else -> "AVAILABLE" }) })

    private fun distance(la1: Double, lo1: Double, la2: Double, lo2: Double): Double {
        val r = 6371000.0; val dLa = Math.toRadians(la2 - la1); val dLo = Math.toRadians(lo2 - lo1)
        val h = Math.sin(dLa / 2).let { it * it } + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(h))
    }

    // A pass named by its token or its id (the QR screen sends ticketId), else any valid pass.
    private fun validTicket(a: Account, token: String?, id: String? = null): MutableMap<String, Any?> =
        a.tickets.firstOrNull { (token == null || it["ticketToken"] == token) && (id == null || it["ticketId"].toString() == id) &&
            (it["expiresAt"] as Long) > System.currentTimeMillis() }
            ?: throw Fail(403, "Sem passe", "Compre um passe para retirar uma bicicleta")

    // Unlocks a bike: from a station dock (stationId/positionNumber) or by its QR code.
    private fun unlock(a: Account, f: Map<String, String>): Map<String, Any?> {
        if (a.activeTrip != null) throw Fail(409, "Viagem em andamento", "Devolva a bicicleta antes de retirar outra")
        val ticket = validTicket(a, f.p("ticketToken"), f.p("ticketId"))
        val qr = f.p("QRCode", "qrcode", "bikeNumber") ?: (ticket.remove("booking") as Map<*, *>?)?.get("bikeNumber") as String?
        val s = if (qr != null) stations.firstOrNull { st -> st.docks.containsValue(qr) } ?: throw Fail(404, "Bicicleta", "Bicicleta $qr não encontrada")
                else station(f)
        val pos = s.docks.entries.firstOrNull { it.value == qr }?.key ?: f.p("positionNumber")?.toIntOrNull() ?: s.docks.keys.minOrNull()
            ?: throw Fail(409, "Estação vazia", "Não há bicicletas nesta estação")
        val bike = s.docks.remove(pos) ?: throw Fail(409, "Posição vazia", "Não há bicicleta na posição $pos")
        ticket["tripActive"] = true
        a.activeTrip = mutableMapOf("bikeNumber" to bike, "originStation" to s.id, "start" to System.currentTimeMillis(), "ticketToken" to ticket["ticketToken"],
            "usageToken" to "t" + seq.incrementAndGet())
        return mapOf("tickets" to ticketsJson(a), "user" to userJson(a), "bikeNumber" to bike, "positionNumber" to pos, "stationId" to s.id)
    }

    // Stand-in for a bike lock: the lock of [bike] reports it docked at station [stationId], which ends its trip there (as ws14 does).
    fun dock(bike: String, stationId: Int) = synchronized(this) {
        accounts.values.firstOrNull { it.activeTrip?.get("bikeNumber") == bike }?.let { finishTrip(it, mapOf("stationId" to stationId.toString()), false) }
    }

    // Ends the trip: docks the bike at a station (or leaves it outside the area), charges 2,00 per
    // started half hour beyond the first hour.
    private fun finishTrip(a: Account, f: Map<String, String>, outside: Boolean): Map<String, Any?> {
        // A trip its lock already ended (dock) is answered as ended.
        val trip = a.activeTrip ?: if (f.p("usageToken")?.let { u -> a.trips.any { it["usageToken"] == u } } == true) return mapOf("vehicles" to vehiclesJson(a), "user" to userJson(a))
            else throw Fail(404, "Sem viagem", "Nenhuma viagem em andamento")
        val minutes = ((System.currentTimeMillis() - trip["start"] as Long) / 60000).toInt()
        // Without a station the bike is outside one: the trip ends there only once the user accepts it.
        if (!outside && f.p("stationId") == null && f.p("hasUserAcceptedFinalizeOuterArea") != "true")
            throw Fail(409, "Fora da estação", "A bicicleta não está em uma estação. Finalizar fora da área?", "OUTSIDE_AREA")
        if (!outside && f.p("stationId") != null) {
            val s = station(f)
            val free = (1..s.capacity).firstOrNull { it !in s.docks } ?: throw Fail(409, "Estação cheia", "Estação sem vagas")
            s.docks[free] = trip["bikeNumber"] as String
            trip["destinationStation"] = s.id
        }
        val extra = if (minutes > 60) ((minutes - 60 + 29) / 30) * 2.0 else 0.0
        if (extra > 0) { a.balance -= extra; purchase(a, "Tempo extra de bicicleta", extra, "balance", "paid") }
        a.tickets.firstOrNull { it["ticketToken"] == trip["ticketToken"] }?.set("tripActive", false)
        a.trips.add(0, mutableMapOf("id" to seq.incrementAndGet(), "bikeNumber" to trip["bikeNumber"], "usageTime" to "$minutes min",
            "price" to money(extra), "date" to now(), "status" to if (outside) "fora da área" else "finalizada", "canRate" to true,
            "tokenHistory" to "t" + seq.get(), "type" to 2, "usageToken" to trip["usageToken"]))
        a.activeTrip = null
        return mapOf("vehicles" to vehiclesJson(a), "user" to userJson(a))
    }

    // A walk through the city's blocks (about 110 m a side) from [from] to [to]: a block at a time along the street
    // (north-south or east-west) with the more way left, so that the path keeps near the straight line; then what is
    // left, less than a block, along one street and the other.
    private fun walk(from: Pair<Double, Double>, to: Pair<Double, Double>): List<Pair<Double, Double>> {
        val block = 0.001
        val points = mutableListOf(from); var lat = from.first; var lng = from.second
        while (Math.abs(to.first - lat) > block || Math.abs(to.second - lng) > block) {
            if (Math.abs(to.first - lat) >= Math.abs(to.second - lng)) lat += Math.signum(to.first - lat) * block
            else lng += Math.signum(to.second - lng) * block
            points.add(lat to lng)
        }
        return points + listOf(to.first to lng, to)
    }

    // The address a form sends (ws49, and ws12 where the address step filled it).
    private fun address(f: Map<String, String>) = mutableMapOf<String, Any?>("zipcode" to f.need("zipcode"), "address" to f.p("address"), "district" to f.p("district"),
        "city" to f.p("city"), "state" to f.p("state"), "number" to f.p("number"), "additionalInformation" to f.p("addInfo"),
        "isAddressValidated" to true)

    // ---- the services ------------------------------------------------------------------------------
    private fun work(service: String, f: Map<String, String>): Map<String, Any?> = when (service) {
        "ws1" -> { // log in with password
            val a = findLogin(f.need("login", "email", "cpf", "cellphone"))
            val pw = f.need("userPassword", "password")
            if (a == null || a.password != pw) throw Fail(401, "Login", "Usuário ou senha inválidos")
            loginBody(a)
        }
        "ws12" -> { // add user
            val email = f.need("email")
            val cpf = f.p("cpf", "CNPJ", "passaport") ?: ""
            if (findLogin(email) != null || (cpf.isNotEmpty() && findLogin(cpf) != null)) throw Fail(409, "Cadastro", "Usuário já cadastrado")
            val cellphone = f.p("cellphone") ?: f.p("cellphoneToken")?.let { smsCodes[it]?.first } ?: ""
            val a = Account("u" + seq.incrementAndGet(), f.need("name"), email, cellphone, cpf, f.need("password", "userPassword"))
            a.dob = f.p("dob") ?: ""; a.gender = f.p("gender") ?: ""; a.elderly = f.p("elderly") == "true"
            a.cellphoneValidated = f.p("cellphoneToken")?.let { smsCodes[it]?.second == "validated" } ?: false
            if (f.p("zipcode") != null) a.address = address(f)
            accounts[a.userToken] = a
            inbox(a, "Bem-vindo", "Conta criada para ${a.name}")
            loginBody(a)
        }
        "ws16" -> { val a = account(f) // update user
            f.p("name")?.let { a.name = it }; f.p("email")?.let { if (it != a.email) { a.email = it; a.emailValidated = false } }
            f.p("phone", "cellphone")?.let { if (it != a.cellphone) { a.cellphone = it; a.cellphoneValidated = false } }
            f.p("cpf")?.let { a.cpf = it }; f.p("dob")?.let { a.dob = it }; f.p("gender")?.let { a.gender = it }
            loginBody(a) }
        "ws17", "ws18" -> { val a = account(f) // send an e-mail / SMS validation token
            val code = (100000 + (Math.random() * 899999).toInt()).toString()
            validationTokens[a.userToken] = code
            inbox(a, if (service == "ws17") "Validação de e-mail" else "Validação de celular", "Seu código: $code")
            loginBody(a) }
        "ws19" -> { val a = account(f); a.photo = f.need("profilePicture", "picture"); loginBody(a) }
        "ws27" -> mapOf("user" to userJson(account(f)))
        "ws70" -> { // validate the token sent by ws17/ws18 or the log in's token check; before the log in stores its token the account is named by its globalid
            val a = f.p("userToken")?.let { account(f) } ?: accounts.values.firstOrNull { !it.deleted && it.globalId == f.p("globalid") }
                ?: throw Fail(401, "Sessão expirada", "Usuário não encontrado, faça login novamente")
            if (validationTokens[a.userToken] != f.need("validationToken", "token")) throw Fail(400, "Código inválido", "Código de validação incorreto")
            validationTokens.remove(a.userToken); a.emailValidated = true; a.cellphoneValidated = true; a.tokenCheck = false
            mapOf("user" to userJson(a)) }
        "ws49" -> { val a = account(f)
            a.address = address(f)
            mapOf("user" to userJson(a)) }
        "ws51" -> { val a = account(f); a.termsAccepted = true; mapOf("user" to userJson(a)) }
        "ws71" -> { val a = account(f)
            if (a.balance > 0.0 && f.p("confirm") == null && a.purchases.any { it["status"] == "open" })
                throw Fail(409, "Compras em aberto", "Há compras em aberto nesta conta")
            a.deleted = true; mapOf("user" to null, said("Conta excluída", "Sua conta foi excluída.")) }
        "ws81" -> { // register phone: sends an SMS code
            val phone = f.need("cellphone")
            if (accounts.values.any { !it.deleted && it.cellphone == phone && it.cellphoneValidated }) throw Fail(409, "Celular", "Celular já cadastrado")
            val token = "c" + seq.incrementAndGet(); val code = (100000 + (Math.random() * 899999).toInt()).toString()
            smsCodes[token] = phone to code
            mapOf("cellphoneToken" to token, "timeDecrease" to 60, "smsCode" to code) }
        "ws82" -> { val token = f.need("cellphoneToken"); val entry = smsCodes[token] ?: throw Fail(404, "Código", "Código expirado")
            if (entry.second != f.need("pinCode", "code")) throw Fail(400, "Código inválido", "Código SMS incorreto")
            smsCodes[token] = entry.first to "validated"; mapOf("cellphoneToken" to token) }
        "ws83" -> { val cep = f.need("zipcode").filter { it.isDigit() }
            val z = zipcodes[cep] ?: throw Fail(404, "CEP", "CEP não encontrado")
            mapOf("address" to mapOf("zipcode" to cep, "address" to z[0], "district" to z[1], "city" to z[2], "state" to z[3], "isAddressValidated" to true)) }
        "ws84" -> { f.need("cpf", "email", "cellphone", "login") // any of the form's CPF, e-mail or phone already registered refuses it
            if (listOf("cpf", "email", "cellphone", "login").mapNotNull { f.p(it) }.any { findLogin(it) != null }) throw Fail(409, "Cadastro", "Usuário já cadastrado") else mapOf("user" to null) }
        "ws65", "ws86" -> { val a = account(f)
            // ws86 starts the identity check; ws65 carries its signed responses (face as selfie, document as frontImage),
            // which check the account
            if (service == "ws65") { a.identityCheck = listOf("selfie", "frontImage", "backImage").associateWith { f[it] ?: "" }; a.selfie = true }
            mapOf("layout" to null, "user" to userJson(a)) + (if (service == "ws65") mapOf(said("Pronto!", "Enviamos seus documentos para análise")) else emptyMap()) }
        "ws68" -> { val a = account(f); mapOf("layout" to mapOf("title" to "Documento", "description" to "Sem documento: ${a.name}")) }
        "ws58" -> { // password reset: by CPF the account's contacts to confirm one, else a code to the account's phone/e-mail
            val a = findLogin(f.need("login", "cpf", "email", "cellphone")) ?: throw Fail(404, "Usuário", "Usuário não encontrado")
            if (f.p("type") == "CPF") mapOf("layoutCPF" to mapOf("hasScreen" to true, "title" to "Recuperar senha",
                "subtitle" to "Confirme um contato da conta", "description" to "", "buttonLabel" to "Enviar código", "backButtonLabel" to "Voltar",
                "types" to listOf(mapOf("type" to "EMAIL", "text" to "E-mail", "description" to hide(a.email)),
                    mapOf("type" to "CELULAR", "text" to "Celular", "description" to hide(a.cellphone)))))
            else { val token = "r" + seq.incrementAndGet(); val code = (100000 + (Math.random() * 899999).toInt()).toString()
                resetCodes[token] = a to code; inbox(a, "Recuperação de senha", "Seu código: $code")
                // By e-mail the code goes to the account's address and the app tells where; otherwise the app asks for it.
                if (f.p("type") == "EMAIL") mapOf(said("E-mail enviado", "Enviamos o código para criar uma nova senha para ${hide(a.email)}."))
                else mapOf("layoutCellphone" to mapOf("requestToken" to token, "hasScreen" to true, "timer" to 60, "smsCode" to code,
                    "title" to "Digite o código", "subtitle" to "Enviamos um código por SMS para ${hide(a.cellphone)}",
                    "description" to "O código vale por 60 segundos", "buttonLabel" to "Confirmar", "sendButtonLabel" to "Reenviar código",
                    "backButtonLabel" to "Voltar")) } }
        "ws59" -> { val token = f.need("requestToken"); val e = resetCodes[token] ?: throw Fail(404, "Código", "Código expirado")
            if (e.second != f.need("code", "pinCode")) throw Fail(400, "Código inválido", "Código incorreto")
            resetCodes[token] = e.first to "validated"; mapOf("layoutEnterPassword" to mapOf("requestToken" to token, "hasScreen" to true,
                "title" to "Nova senha", "subtitle" to "Digite e confirme a nova senha", "buttonLabel" to "Salvar", "backButtonLabel" to "Voltar")) }
        "ws60" -> { val token = f.need("requestToken"); val e = resetCodes[token]
            if (e == null || e.second != "validated") throw Fail(403, "Código", "Código não validado")
            e.first.password = f.need("password", "userPassword"); resetCodes.remove(token); emptyMap() }
        "ws4" -> { val a = f.p("userToken")?.let { accounts[it] }?.takeIf { !it.deleted }
            mapOf("rates" to ratesJson(a), "user" to a?.let { userJson(it) }, "vehicles" to a?.vehicles?.map { vehicleJson(it) },
                "vehicleType" to listOf(mapOf("type" to "C", "name" to "Carro", "active" to true), mapOf("type" to "M", "name" to "Moto", "active" to true)),
                "genders" to listOf(mapOf("code" to "M", "description" to "Masculino"), mapOf("code" to "F", "description" to "Feminino")),
                "countries" to listOf(mapOf("countryCode" to "55", "name" to "Brasil", "shortName" to "BR", "active" to true, "mask" to "(##) #####-####")),
                "isBalanceActived" to true, "isCreditCardActived" to true, "isDebitCardActived" to true, "isPaymentSlipActived" to true, "isPixActived" to true,
                "isObmeRixActived" to true,
                "screenLoginLink" to mapOf("description" to "Já tenho cadastro", "color" to "#1565C0", "url" to ""),
                "configuration" to configuration(a), "bikeProject" to bikeProject, "map" to mapPlot, "screenLanguages" to screenLanguages,
                // The parking sectors the activation map draws: grey lines, the picked one blue.
                "sector" to mapOf("inicialColor" to "#757575", "colorSelected" to "#1565C0", "colorUnselected" to "#757575", "width" to 12.0,
                    "mapZoom" to 17.0, "style" to "[]", "sectors" to sectors.map { (token, name, line) -> mapOf("sectorToken" to token,
                        "description" to name, "latitude" to line[0].first, "longitude" to line[0].second, "polyline" to polyline(line), "hasSector" to true) }),
                "calculator" to mapOf("title" to "Comprar créditos", "buttonText" to "Continuar", "currencySymbol" to "R$",
                    "minCredits" to 10, "maxCredits" to 500, "values" to creditPackages.map { (token, v) -> mapOf("creditToken" to token,
                        "value" to v, "valueLabel" to money(v), "currencyText" to money(v), "paymentSlipValue" to v,
                        "pixText" to "PIX " + money(v), "obmeRixText" to "Carteira " + money(v),
                        "valueText" to money(v), "descriptionText" to "Créditos de estacionamento", "paymentSlipText" to "Boleto " + money(v),
                        "totalLabel" to "Total: " + money(v)) })) }
        // ---- cards
        "ws2" -> { val a = account(f)
            val number = f.need("creditCardNumber", "number").filter { it.isDigit() }
            if (number.length < 13 || !luhn(number)) throw Fail(400, "Cartão inválido", "Número de cartão inválido")
            val default = f.p("defaultCard") == "true" || a.cards.isEmpty()
            if (default) a.cards.forEach { it["defaultCard"] = false }
            a.cards.add(mutableMapOf("cardtoken" to "k" + seq.incrementAndGet(), "label" to (f.p("name") ?: "Cartão"),
                "number" to "**** " + number.takeLast(4), "brand" to if (number.startsWith("4")) "visa" else "master",
                "defaultCard" to default, "isCorporative" to (f.p("isCorporative") == "true")))
            mapOf("creditCard" to cardsJson(a)) }
        "ws3" -> { val a = account(f); val token = f.need("cardToken") // operation 0 makes the card the default, else removes it
            if (a.cards.none { it["cardtoken"] == token }) throw Fail(404, "Cartão", "Cartão não encontrado")
            if (f.p("operation") == "0") a.cards.forEach { it["defaultCard"] = it["cardtoken"] == token } else a.cards.removeIf { it["cardtoken"] == token }
            mapOf("creditCard" to cardsJson(a)) }
        "ws77", "ws78", "ws79", "ws80" -> { val a = account(f)
            when (service) {
                "ws78" -> { val number = f.need("number", "cardNumber").toLongOrNull() ?: throw Fail(400, "Cartão", "Número de cartão inválido")
                    if (a.walletCards.any { it["number"] == number }) throw Fail(409, "Cartão", "Cartão já cadastrado")
                    a.walletCards.add(walletCard(number, f.p("name") ?: "Cartão transporte")) }
                // Import: the cards the transport operator holds under the account's CPF.
                "ws80" -> { val held = operatorCards[a.cpf.filter { it.isDigit() }].orEmpty()
                    if (held.isEmpty()) throw Fail(404, "Cartão", "Nenhum cartão encontrado para o seu CPF")
                    held.filter { n -> a.walletCards.none { it["number"] == n } }.forEach { a.walletCards.add(walletCard(it, "Cartão transporte")) } }
                "ws79" -> if (!a.walletCards.removeIf { it["token"] == f.need("token", "cardToken") }) throw Fail(404, "Cartão", "Cartão não encontrado")
            }
            val importable = operatorCards[a.cpf.filter { it.isDigit() }].orEmpty().any { n -> a.walletCards.none { it["number"] == n } }
            mapOf("cards" to a.walletCards, "textButtonAdd" to if (importable) "Importar cartões" else "Cadastrar cartão",
                "actionButtonAdd" to if (importable) "IMPORT" else "REGISTER", "urlCardExample" to baseUrl() + "img/cartao.png",
                "textCardExample" to "O número fica no verso do cartão") }
        // ---- balance and purchases
        "ws11" -> { val a = account(f) // credits bought with a card: a value, or a package of the calculator (creditToken)
            val v = if (f.p("value") != null) f.amount("value") else creditPackages[f.need("creditToken")] ?: throw Fail(404, "Pacote", "Pacote de créditos não encontrado")
            charge(a, v, mapOf("cardToken" to f.need("cardToken")), "Compra de créditos")
            a.balance += v; inbox(a, "Compra de créditos", money(v)); mapOf("user" to userJson(a)) }
        "ws36", "ws66", "ws61" -> { val a = account(f)
            // The product is a credit package, a bike pass, or an open irregularity of the account (its fine).
            val irr = openIrregularity(a, f.p("productToken"))
            val pass = bikeRates.firstOrNull { it["rateToken"] == f.p("productToken") }
            val v = if (f.p("value") != null) f.amount("value") else irr?.get("amount") as Double? ?: pass?.get("priceValue") as Double?
                ?: creditPackages[f.p("productToken", "orderId", "creditToken")]
                ?: throw Fail(404, "Pacote", "Pacote de créditos não encontrado")
            if (v <= 0) throw Fail(400, "Valor inválido", "Valor inválido")
            val kind = mapOf("ws36" to "boleto", "ws66" to "pix", "ws61" to "wallet")[service]!!
            val p = purchase(a, irr?.let { "Irregularidade ${it["licensePlate"]}" } ?: pass?.get("title") as String? ?: "Créditos via $kind", v, kind, "open")
            when { irr != null -> p["irregularity"] = irr["irregularityToken"]; pass != null -> p["pass"] = pass["rateToken"]; else -> p["credit"] = true }
            val code = "00020126" + (p["number"] as String).padStart(10, '0') + String.format(Locale.US, "%010.0f", v * 100)
            p["QrCodeLocation"] = code
            p["QrCodeImage"] = qrPng(code)
            // The texts of the payment's screen (PIX or wallet)
            val layout = mapOf("title" to if (kind == "pix") "Pagamento via PIX" else "Pagamento pela carteira", "imgURL" to baseUrl() + "img/$kind.png",
                "subtitle" to "Escaneie o QR Code ou copie o código", "description" to "O pagamento é confirmado em instantes e você recebe uma mensagem.",
                "valueLabel" to "Valor", "expirationLabel" to "Vencimento", "copyButtonPixLabel" to "Copiar código", "buttonLabel" to "Compartilhar QR Code",
                "paymentHistoryLabel" to "Histórico de pagamentos", "backButtonLabel" to "Voltar")
            val body = mapOf("value" to money(v), "created" to p["date"], "expiration" to "3 dias", "QrCodeLocation" to code,
                "QrCodeImage" to p["QrCodeImage"], "number" to p["number"], "layout" to layout)
            // A boleto's digit line: bank, the purchase's number and the value in cents, 47 digits.
            val line = "00190" + (p["number"] as String).padStart(28, '0') + String.format(Locale.US, "%014.0f", v * 100)
            when (service) {
                "ws36" -> mapOf("boleto" to mapOf("code" to line, "subtitle" to line, "value" to v, "label" to "Boleto ${p["number"]}", "caption" to "Vence em 3 dias",
                    "summary" to "${p["title"]}: ${money(v)}", "hint" to "Pague em qualquer banco ou lotérica até o vencimento", "shareText" to line),
                    "inboxMessages" to a.inbox)
                "ws66" -> mapOf("pix" to body)
                else -> mapOf("obmeRix" to body)
            } }
        "ws43" -> { val a = account(f) // general payment: an open irregularity or a bike pass named by productToken, or a value
            val irr = openIrregularity(a, f.p("productToken"))
            val pass = bikeRates.firstOrNull { it["rateToken"] == f.p("productToken") }
            if (irr != null) { charge(a, irr["amount"] as Double, f, "Irregularidade ${irr["licensePlate"]}"); irr["paid"] = true }
            else if (pass != null) { charge(a, pass["priceValue"] as Double, f, pass["title"] as String); issuePass(a, pass) }
            else charge(a, f.amount("value"), f, "Pagamento")
            // A paid irregularity is said in the popup's dialog.
            mapOf("url" to null, "user" to userJson(a), "tickets" to ticketsJson(a)) +
                (if (irr != null) mapOf(said("Irregularidade paga", "O aviso do veículo ${irr["licensePlate"]} foi pago.")) else emptyMap()) }
        "ws42" -> { val a = account(f) // the bank's debit page for a value or a product: irregularity, open debt, credit package
            f.p("paymentToken")?.takeIf { t -> a.cards.any { it["cardtoken"] == t } }?.let { debitCard(a, it) }
            val product = f.p("productToken")
            val irr = openIrregularity(a, product)
            val debt = a.purchases.firstOrNull { it["number"] == product && it["status"] == "open" }
            val v = if (f.p("value") != null) f.amount("value") else irr?.get("amount") as Double? ?: debt?.get("amount") as Double?
                ?: creditPackages[product] ?: throw Fail(404, "Débito", "Produto não encontrado")
            val p = purchase(a, "Débito", v, "debit", "open")
            when { irr != null -> p["irregularity"] = irr["irregularityToken"]; debt != null -> p["debt"] = debt["number"]; else -> p["credit"] = true }
            mapOf("url" to baseUrl() + "confirmPayment?number=" + p["number"]) }
        // A card debit: the bank's page settles it (/confirmPayment). A bike pass's debit issues the pass then; a parking debit (the form names a rate)
        // activates at once, its purchase open until the bank confirms; otherwise value buys credits then.
        "ws25" -> { val a = account(f); debitCard(a, f.need("cardToken"))
            var p: MutableMap<String, Any?>? = null
            val pass = bikeRates.firstOrNull { it["rateToken"] == f.p("rateToken") } // a bike pass, issued when the bank confirms
            if (pass != null) p = purchase(a, pass["title"] as String, pass["priceValue"] as Double, "debit", "open").also { it["pass"] = pass["rateToken"] }
            else if (f.p("rateToken") != null) park(a, f) { price, what -> p = purchase(a, what, price, "debit", "open") }
            else { val v = f.amount("value"); if (v <= 0) throw Fail(400, "Valor inválido", "Valor inválido")
                p = purchase(a, "Créditos via débito", v, "debit", "open").also { it["credit"] = true } }
            mapOf("url" to baseUrl() + "confirmPayment?number=" + p!!["number"]) }
        "ws62" -> { val a = account(f)
            // Each purchase as the history shows it: its type named in capitals (BOLETO, PIX, ...), its state as a label and colour.
            fun shown(p: Map<String, Any?>) = p + mapOf("type" to (p["type"] as String?)?.uppercase(),
                "status" to if (p["status"] == "open") "Em aberto" else "Pago", "statusColor" to if (p["status"] == "open") "#F9A825" else "#2E7D32")
            mapOf("historial" to mapOf("openPurchases" to a.purchases.filter { it["status"] == "open" }.map { shown(it) },
                "paidPurchases" to a.purchases.filter { it["status"] == "paid" }.map { shown(it) },
                "layout" to mapOf("title" to "Histórico de pagamentos", "openPurchasesLabel" to "Em aberto", "paidPurchasesLabel" to "Pagos",
                    "statusLabel" to "Situação", "valueLabel" to "Valor", "dateLabel" to "Data", "numberLabel" to "Número",
                    "copyButtonLabel" to "Copiar código", "copyButtonPixLabel" to "Copiar PIX", "receiptButtonLabel" to "Comprovante",
                    "shareButtonLabel" to "Compartilhar", "backButtonLabel" to "Voltar"))) }
        "ws45" -> { val a = account(f); val code = f.need("code", "promotionalCode").uppercase()
            val v = promoCodes[code] ?: throw Fail(404, "Código", "Código promocional inválido")
            if (!a.usedCodes.add(code)) throw Fail(409, "Código", "Código já utilizado")
            a.balance += v; purchase(a, "Código $code", v, "promo", "paid")
            mapOf("tickets" to ticketsJson(a), "user" to userJson(a), said("Código aplicado", "${money(v)} adicionados ao seu saldo.")) }
        // ---- parking
        // Each way to pay offers the rates of the vehicle's type (all types without a vehicle), one group a type.
        "ws47" -> { val a = account(f); val type = a.vehicles.firstOrNull { it["vehicleToken"] == f.p("vehicleToken") || it["licensePlate"] == f.p("vehicleToken") }?.get("type")
            val groups = zaeRates.groupBy { it["type"] }.filterKeys { type == null || it == type }.map { (t, rates) ->
                mapOf("title" to if (t == "M") "Moto" else "Carro", "showTitle" to true, "rates" to rates) }
            mapOf("paymentOption" to paymentOptions(a).map { it + ("ratesOption" to groups) }) }
        "ws48", "ws64" -> { val a = account(f); mapOf("vehicles" to vehiclesJson(a), "user" to userJson(a)) }
        "ws38" -> { val a = account(f)
            mapOf("openRates" to a.purchases.filter { it["status"] == "open" }.map { mapOf("openRatesToken" to it["number"], "value" to it["value"], "date" to it["date"], "description" to it["title"]) }) }
        "ws39" -> { val a = account(f); val token = f.need("openRatesToken")
            val p = a.purchases.firstOrNull { it["number"] == token && it["status"] == "open" } ?: throw Fail(404, "Débito", "Débito não encontrado")
            charge(a, p["amount"] as Double, f, p["title"] as String); p["status"] = "paid"; work("ws38", f) }
        "ws46", "ws63", "ws75" -> { val a = account(f); mapOf("rates" to ratesJson(a), "paymentOption" to paymentOptions(a)) }
        "ws10" -> { val a = account(f); park(a, f) { price, what -> charge(a, price, f, what) }
            mapOf("vehicles" to vehiclesJson(a), "user" to userJson(a)) }
        // A vehicle of the account: added by plate and type ("C", "M"), removed while not parked.
        "ws5" -> { val a = account(f); val plate = f.need("plate", "licensePlate").uppercase().filter { it.isLetterOrDigit() }
            if (f.p("isBrazilPlate") != "false" && !Regex("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}").matches(plate)) throw Fail(400, "Placa", "Placa inválida")
            if (a.vehicles.any { it["licensePlate"] == plate }) throw Fail(409, "Veículo", "Veículo já cadastrado")
            vehicle(a, mapOf("licensePlate" to plate, "type" to (f.p("type")?.takeIf { it != "null" } ?: "C")))
            mapOf("vehicles" to vehiclesJson(a)) }
        "ws6" -> { val a = account(f); val v = vehicle(a, f.filterKeys { it != "plate" && it != "licensePlate" })
            if ((v["activation"] as Map<*, *>?)?.let { (it["end"] as Long) > System.currentTimeMillis() } == true) throw Fail(409, "Veículo", "Veículo estacionado")
            a.vehicles.remove(v); mapOf("vehicles" to vehiclesJson(a)) }
        "ws20" -> { val a = account(f); val v = vehicle(a, f)
            val act = v["activation"] as MutableMap<String, Any?>? ?: throw Fail(404, "Estacionamento", "Nenhuma ativação para este veículo")
            if (f.p("usageToken")?.let { it != act["usageToken"] } == true) throw Fail(404, "Estacionamento", "Ativação não encontrada")
            v["activation"] = null; mapOf("vehicles" to vehiclesJson(a), "user" to userJson(a)) }
        "ws13" -> { val a = account(f)
            mapOf("vehicles" to vehiclesJson(a), "tickets" to ticketsJson(a), "rates" to ratesJson(a)) }
        "ws44" -> { val a = account(f); val t = a.trips.firstOrNull { it["tokenHistory"] == f.p("tokenHistory") } ?: a.trips.firstOrNull()
            ?: throw Fail(404, "Viagem", "Nenhuma viagem para avaliar")
            t["rating"] = f.need("rating").toInt(); t["canRate"] = false
            mapOf("vehicles" to vehiclesJson(a), "tickets" to ticketsJson(a)) }
        "ws54", "ws69" -> { val a = account(f)
            val mine = irregularities.filter { it["userToken"] == a.userToken && it["paid"] == false }
            if (service == "ws69" && f.p("irregularityToken") != null) { // pays the irregularity
                val irr = mine.firstOrNull { it["irregularityToken"] == f.p("irregularityToken") } ?: throw Fail(404, "Irregularidade", "Irregularidade não encontrada")
                charge(a, irr["amount"] as Double, f, "Irregularidade ${irr["licensePlate"]}"); irr["paid"] = true
            }
            val open = irregularities.filter { it["userToken"] == a.userToken && it["paid"] == false }
            val total = open.sumOf { it["amount"] as Double }
            // The texts of the irregularities' screens: the summary and each notice's card.
            val layout = mapOf("description" to "Regularize os avisos em aberto dos seus veículos", "totalValueByVehicle" to "Total por veículo",
                "payButtonText" to "Regularizar agora", "subtitle" to "Aviso de irregularidade", "numberText" to "Aviso nº", "irregularityText" to "Irregularidade",
                "dateText" to "Data e hora", "expirationText" to "Vencimento", "licensePlateText" to "Placa", "totalValue" to "Valor",
                "statusText" to "Situação", "status" to "Em aberto", "help" to "Pague até o vencimento para evitar a autuação")
            // Each open notice as the new irregularities' list shows it: its vehicle (plate, value, date, due date) and number.
            val notices = open.map { i -> mapOf("TotalQuantity" to 1, "irregularityToken" to i["irregularityToken"], "valueString" to money(i["amount"] as Double),
                "paymentOption" to paymentOptions(a), "layout" to layout + ("number" to i["irregularityToken"]),
                "vehicle" to mapOf("licensePlate" to i["licensePlate"], "valueString" to money(i["amount"] as Double), "date" to i["date"],
                    "expirationDate" to SimpleDateFormat("yyyy-MM-dd", Locale.US).let { d -> d.format(Date(d.parse((i["date"] as String).take(10)).time +
                        IRREGULARITY_DAYS * 24 * 3600 * 1000L)) })) }
            mapOf("irregularity" to mapOf("hasIrregularity" to open.isNotEmpty(), "valueString" to money(total), "TotalQuantity" to open.size.toString(),
                "irregularityToken" to open.firstOrNull()?.get("irregularityToken"),
                "vehicles" to open.map { mapOf("licensePlate" to it["licensePlate"], "valueString" to money(it["amount"] as Double)) }),
                "hasIrregularity" to open.isNotEmpty(), "irregularities" to notices, "TotalQuantity" to open.size.toString(), "valueString" to money(total),
                "irregularityToken" to open.firstOrNull()?.get("irregularityToken"), "layout" to layout, "paymentOption" to paymentOptions(a)) }
        "ws72" -> { val a = account(f)
            mapOf("hasIrregularity" to irregularities.any { it["userToken"] == a.userToken && it["paid"] == false },
                "irregularitiesList" to irregularities.filter { it["userToken"] == a.userToken }.map { i ->
                    mapOf("licensePlate" to mapOf("value" to i["licensePlate"]), "date" to mapOf("value" to i["date"]),
                        "valueString" to mapOf("value" to money(i["amount"] as Double)), "paymentStatus" to mapOf("value" to if (i["paid"] == true) "pago" else "em aberto")) }) }
        // ---- bikes
        "ws41" -> { val lat = f.p("latitude")?.toDoubleOrNull(); val lng = f.p("longitude")?.toDoubleOrNull()
            // stationId "0" (or none) lists every station; else the station with that id or whose name holds the text.
            val q = f.p("stationId")?.takeIf { it != "0" }
            val found = if (q == null) stations else stations.filter { it.id.toString() == q || it.name.contains(q, true) }
            mapOf("stations" to found.map { stationJson(it, lat, lng) }.sortedBy { (it["meterDistance"] as Double?) ?: 0.0 }) }
        "ws9" -> { val a = account(f)
            val r = bikeRates.firstOrNull { it["rateToken"] == f.need("rateToken") } ?: throw Fail(404, "Passe", "Passe não encontrado")
            charge(a, r["priceValue"] as Double, f, r["title"] as String)
            issuePass(a, r)
            mapOf("tickets" to ticketsJson(a), "user" to userJson(a)) }
        "ws23" -> { val a = account(f) // senior registration: the senior card's code, and age >= 60 from dob (dd/MM/yyyy)
            f.need("elderlyCode"); val dob = f.p("dob") ?: a.dob; val year = dob.takeLast(4).toIntOrNull() ?: throw Fail(400, "Data", "Data de nascimento inválida")
            if (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year < 60) throw Fail(403, "Idoso", "Cadastro disponível a partir de 60 anos")
            a.elderly = true; a.dob = dob; mapOf("user" to userJson(a)) }
        "ws8", "ws31", "ws52" -> { val a = account(f); unlock(a, f).let { it + mapOf("vehicles" to vehiclesJson(a)) } }
        "ws26" -> { val a = account(f) // opens the lock of the bike in use (over GPRS), named by the trip's usageToken
            val trip = a.activeTrip ?: throw Fail(404, "Sem viagem", "Nenhuma bicicleta em uso")
            if (f.p("usageToken")?.let { it != trip["usageToken"] } == true) throw Fail(404, "Viagem", "Viagem não encontrada")
            trip["opened"] = ((trip["opened"] as Int?) ?: 0) + 1
            mapOf("tickets" to ticketsJson(a), "user" to userJson(a), "vehicles" to vehiclesJson(a), "bikeNumber" to trip["bikeNumber"]) }
        "ws14" -> finishTrip(account(f), f, false)
        "ws15" -> finishTrip(account(f), f, true)
        "ws32", "ws53" -> { val a = account(f) // books (reserves) the bike at a station's dock for a pass, for 15 minutes
            val t = validTicket(a, f.p("ticketToken"))
            val s = station(f)
            val pos = f.p("positionNumber")?.toIntOrNull() ?: s.docks.keys.minOrNull() ?: throw Fail(409, "Estação vazia", "Não há bicicletas nesta estação")
            val bike = s.docks[pos] ?: throw Fail(409, "Posição vazia", "Não há bicicleta na posição $pos")
            if (a.tickets.any { it["booking"].let { b -> b is Map<*, *> && b["bikeNumber"] == bike } }) throw Fail(409, "Reservada", "Bicicleta já reservada")
            t["booking"] = mapOf("stationId" to s.id, "positionNumber" to pos, "bikeNumber" to bike, "until" to System.currentTimeMillis() + 15 * 60000L)
            work("ws29", f) }
        "ws30" -> { val a = account(f) // cancels the pass's booking
            val t = validTicket(a, f.p("ticketToken"))
            if (t.remove("booking") == null) throw Fail(404, "Reserva", "Nenhuma reserva para este passe")
            work("ws29", f) }
        "ws29", "ws76" -> { val a = account(f)
            val lat = f.p("latitude")?.toDoubleOrNull()
            mapOf("tickets" to ticketsJson(a, a.tickets.filter { (it["expiresAt"] as Long) > System.currentTimeMillis() }), "user" to userJson(a),
                "hasRule" to false, "SelbeNoImage" to baseUrl() + "img/release.png",
                "messageSelbeNo" to "Retire a bicicleta da posição <<positionNumber>> na estação <<stationId>> - <<stationName>>", "distanceMeters" to lat?.let { la -> stations.minOf { distance(la, f.p("longitude")?.toDoubleOrNull() ?: 0.0, it.lat, it.lng) } }) }
        "ws40" -> { val a = account(f); val t = a.tickets.firstOrNull { it["ticketToken"] == f.need("ticketToken") } ?: throw Fail(404, "Passe", "Passe não encontrado")
            // Sets (or cancels) the pass's automatic renewal; only the monthly pass renews.
            if (t["ticketType"] != "bikeMonth") throw Fail(409, "Renovação", "Este passe não é renovável")
            t["renew"] = f.p("renew").let { it == "true" || it == "1" || it == "S" }
            mapOf("tickets" to ticketsJson(a), "user" to userJson(a)) }
        "ws37" -> { val a = account(f)
            // The report screen sends the picked problem ids as a list ("[3, 7]"), the station and dock and a text.
            val issues = f.p("listIssues")?.trim('[', ']')?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            if (issues.isEmpty() && f.p("description") == null) throw Fail(400, "Problema", "Selecione ao menos um problema")
            problems.add(mapOf("user" to a.userToken, "bike" to (f.p("bikeNumber", "QRCode") ?: ""), "station" to (f.p("stationNumber") ?: ""),
                "position" to (f.p("positionNumber") ?: ""), "issues" to issues.joinToString(","), "problem" to (f.p("description", "problemId") ?: "")))
            inbox(a, "Problema registrado", "Protocolo ${problems.size}")
            loginBody(a) + said("Problema registrado", "Obrigado por avisar. Protocolo ${problems.size}.") }
        "ws7", "ws33" -> { val a = account(f)
            // ws7 lists the records of the period asked (filterDays: the last N days; 0 the whole history)
            val since = f.p("filterDays")?.toLongOrNull()?.takeIf { it > 0 }?.let { System.currentTimeMillis() - it * 24 * 3600 * 1000 }
            val list = if (service == "ws7") (a.usage + a.trips).filter { r -> since == null ||
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(r["date"] as String).time >= since } else a.trips
            mapOf("usageHistory" to list, "footerText" to "${list.size} registros") }
        "ws34" -> { val a = account(f) // rates a trip
            val t = a.trips.firstOrNull { it["tokenHistory"] == f.need("tokenHistory") } ?: throw Fail(404, "Viagem", "Viagem não encontrada")
            t["rating"] = f.need("rating").toInt(); t["canRate"] = false
            mapOf("usageHistory" to a.trips) }
        "ws35" -> { val a = account(f)
            mapOf("purchaseHistory" to a.purchases.map { mapOf("date" to it["date"], "price" to it["value"], "description" to it["title"], "type" to it["type"], "code" to it["number"]) }) }
        "ws67" -> { val a = account(f) // marks the opened message (inboxToken) read, or all of them
            val token = f.p("inboxToken")
            if (token != null && a.inbox.none { it["inboxToken"] == token }) throw Fail(404, "Mensagem", "Mensagem não encontrada")
            a.inbox.filter { token == null || it["inboxToken"] == token }.forEach { it["read"] = true }; mapOf("messages" to a.inbox) }
        "ws22" -> { // the walking route from the user's position to the place picked on the map, as an encoded polyline
            val at = listOf("latitudeOrigin", "longitudeOrigin", "latitudeDestination", "longitudeDestination").map { f.p(it)?.toDoubleOrNull() }
            if (at.any { it == null }) throw Fail(400, "Rota", "Escolha um destino no mapa")
            mapOf("polyline" to polyline(walk(at[0]!! to at[1]!!, at[2]!! to at[3]!!))) }
        "ws21" -> { val a = f.p("userToken")?.let { accounts[it] } // chatbot: answers from the account's state
            val q = f.need("usertext", "message", "text").lowercase()
            mapOf("response" to when {
                a == null -> "Faça login para que eu possa ajudar com sua conta."
                "saldo" in q -> "Seu saldo é ${money(a.balance)}."
                "passe" in q || "bike" in q || "bicicleta" in q -> "Você tem ${a.tickets.count { (it["expiresAt"] as Long) > System.currentTimeMillis() }} passe(s) válido(s)" +
                    (a.activeTrip?.let { ", viagem em andamento com a bicicleta ${it["bikeNumber"]}." } ?: ".")
                "estaciona" in q || "placa" in q -> a.vehicles.joinToString("; ", "Veículos: ") { v -> "${v["licensePlate"]}" +
                    if (v["activation"] != null) " (estacionado)" else "" }.ifEmpty { "Nenhum veículo cadastrado." }
                else -> "Não entendi. Pergunte sobre saldo, passes ou estacionamento."
            }) }
        else -> throw Fail(404, "Serviço", "Serviço desconhecido: $service")
    }

    // Stand-in for a parking agent: a plate found without a running activation becomes an
    // irregularity of the account that registered the vehicle.
    fun agentCheck(plate: String): Map<String, Any?> = synchronized(this) {
        for (a in accounts.values) for (v in a.vehicles) if (v["licensePlate"] == plate.uppercase()) {
            val act = v["activation"] as Map<*, *>?
            if (act != null && (act["end"] as Long) > System.currentTimeMillis()) return mapOf("erro" to "", "status" to "regular")
            val irr = mutableMapOf<String, Any?>("irregularityToken" to "i" + seq.incrementAndGet(), "userToken" to a.userToken,
                "licensePlate" to v["licensePlate"], "amount" to 15.0, "date" to now(), "paid" to false)
            irregularities.add(irr)
            inbox(a, "Irregularidade", "Veículo ${v["licensePlate"]} sem ativação")
            return mapOf("erro" to "", "status" to "irregular", "irregularityToken" to irr["irregularityToken"])
        }
        mapOf("erro" to "placa não cadastrada")
    }

    // A bike pass of rate [r], valid from now for the rate's duration.
    private fun issuePass(a: Account, r: Map<String, Any?>) {
        a.tickets.add(mutableMapOf("ticketToken" to "p" + seq.incrementAndGet(), "ticketId" to seq.get().toLong(), "title" to r["title"],
            "created" to now(), "expiresAt" to System.currentTimeMillis() + (r["duration"] as Int) * 60000L, "expires" to "${r["duration"]} min", "tripActive" to false, "ticketType" to r["rateToken"]))
    }

    private fun walletCard(number: Long, name: String) =
        mutableMapOf<String, Any?>("id" to seq.incrementAndGet(), "number" to number, "name" to name, "token" to "w" + seq.get())

    // The QR code of a payment code as the app shows it: a PNG data URI (zxing draws the code).
    private fun qrPng(code: String): String {
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200)
        val image = java.awt.image.BufferedImage(matrix.width, matrix.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        val out = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(image, "png", out)
        return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(out.toByteArray())
    }

    private fun openIrregularity(a: Account, token: String?) =
        irregularities.firstOrNull { it["irregularityToken"] == token && it["userToken"] == a.userToken && it["paid"] == false }

    // A contact shown in part: its first two and last two characters.
    private fun hide(v: String) = if (v.length <= 4) v else v.take(2) + "*".repeat(v.length - 4) + v.takeLast(2)

    private fun luhn(n: String) = n.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

    companion object {
        // Days an irregularity notice is payable before it becomes a fine.
        const val IRREGULARITY_DAYS = 5

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toIntOrNull() ?: 8089).start()
            println("backend stand-in listening on " + server.baseUrl() + "getRequest.aspx")
        }
    }
}
