package app.ui.helpers

/**
 * Extra keys and request/result codes shared by the screens. Codes that appear as literals in the
 * code keep those values: 110 irregularity popup, 113 selfie, 124 the ZAE rate result.
 */
object IntentKeys {
    // The payment picker (TurnCardActivity and its dialogs), the rate list (ZaeRateActivity) and the
    // screens that start them name one key or request code under several names below: those names
    // share its value.
    // Extra keys
    const val ARG_POSITION = "arg_position"
    const val BILLET_TYPE_KEY = "billet_type"
    const val CREDIT_CARD = "credit_card"
    const val CREDIT_CARD_KEY = CREDIT_CARD
    // The payment picker (TurnCardActivity) answers boleto, ObmeRix and PIX under its type keys (DEBIT, OBMERIX and PIX are those keys)
    const val DEBIT = BILLET_TYPE_KEY
    const val EXTRA_ACTIVATION_TYPE = "activation_type"
    const val EXTRA_BONUS = "bonus"
    const val EXTRA_CARD_ACTION = "card_action"
    const val EXTRA_CREDIT_CARD = CREDIT_CARD
    const val EXTRA_HAS_OPEN_RATE = "has_open_rate"
    const val EXTRA_HISTORY = "history"
    const val EXTRA_ID = "id"
    const val EXTRA_LAST_LOCATION = "last_location"
    const val EXTRA_MESSAGE = "message"
    const val EXTRA_MODE = "mode"
    const val EXTRA_OPEN_RATE = "open_rate"
    const val EXTRA_ORIGIN = "origin"
    const val EXTRA_PAYMENT_CODE = "payment_code"
    const val EXTRA_PAYMENT_METHOD = "payment_flag_key"
    const val EXTRA_PAYMENT_OPTION = "extra_payment_option"
    const val EXTRA_PAYMENT_TYPE = "extra_payment_type"
    const val EXTRA_POSITION = "position"
    const val EXTRA_QR_RESULT = "qr_result"
    const val EXTRA_RATE = "rate"
    const val EXTRA_SCREEN_TYPE = "screen_type"
    const val EXTRA_SELECTED_TAB = "selected_tab"
    const val EXTRA_SHOW_QR = "show_qr"
    const val EXTRA_TICKET = "ticket"
    const val EXTRA_TICKET_ID = "ticket_id"
    const val EXTRA_TITLE = "title"
    const val EXTRA_TOKEN = "token"
    const val EXTRA_TYPE_PAYMENT = EXTRA_PAYMENT_TYPE
    const val EXTRA_USER_LOCATION = "user_location"
    const val EXTRA_VEHICLE = "vehicle"
    const val EXTRA_VEHICLE_LOCATION = "vehicle_location"
    const val EXTRA_VEHICLE_TYPE = "vehicle_type"
    const val FRAGMENT_EXTRA = "fragment"
    const val FROM_LOGIN = "from_login"
    const val HISTORY_ID = "history_id"
    const val ID_CARTAO = "id_cartao"
    const val INITIALIZED = "initialized"
    const val IS_STANDALONE = EXTRA_SHOW_QR // the map's read-a-code action: a scan without a pass
    const val KEY_FROM_REGISTER = "from_register"
    const val KEY_PERIOD = "period"
    const val KEY_USAGE_HISTORY = "key_usage_history"
    const val NO_PAYMENT = "no_payment"
    const val OBMERIX = "obmerix_type"
    const val OBMERIX_TYPE_KEY = "obmerix_type"
    const val PASS_CODE = EXTRA_TOKEN // the pass (ticket id) the map hands the QR screen
    const val PAYMENT_FLAG = EXTRA_PAYMENT_METHOD
    const val PAYMENT_FLAG_KEY = EXTRA_PAYMENT_METHOD
    // The payment picker (PaymentsActivity) answers under the EXTRA_ names; its callers read them under these
    const val PAYMENT_OPTION = EXTRA_PAYMENT_OPTION
    const val PAYMENT_OPTION_EXTRA = "payment_option_extra"
    const val PAYMENT_TYPE = EXTRA_PAYMENT_TYPE
    const val PAYMENT_TYPE_EXTRA = "payment_type_extra"
    const val PAYMENT_TYPE_KEY = PAYMENT_TYPE
    const val PIX = "pix_type"
    const val PIX_TYPE_KEY = "pix_type"
    const val PLACA = "vehicle_arg"
    const val REMOVE_BILL = "RemoveBill"
    const val RESULT = "result"
    const val SELECTED_RATE = "selected_rate"
    const val SELFIE_EXTRA = "selfie"
    const val TICKET = "ticket_arg"
    const val TURN = "turn"
    const val USAGE_HISTORY = "usage_history"
    const val VEHICLE = "vehicle_arg"
    const val ZAE_RATE = EXTRA_RATE
    const val extraKey = EXTRA_MODE
    // The purchase screens' names for the keys above (utils.Constants)
    const val EXTRA_LOCATION = EXTRA_LAST_LOCATION
    const val EXTRA_TARGET_LOCATION = EXTRA_LAST_LOCATION
    const val EXTRA_CURRENT_LOCATION = EXTRA_USER_LOCATION
    const val EXTRA_CARD = CREDIT_CARD_KEY
    const val EXTRA_BONUS_LABEL = EXTRA_BONUS
    const val EXTRA_BONUS_DESCRIPTION = "bonus_description"

    // Country codes
    const val HOME_COUNTRY = "BR"
    const val NATIONAL_COUNTRY = "BR"

    // Values carried in extras
    const val MODE_ENABLED = 1
    const val MODE_DISABLED = 2
    const val MODE_PHOTO = 3
    const val editRequest = MODE_ENABLED
    const val ORIGIN_TICKETS = 1
    const val SCREEN_TYPE_FARES = 1

    // Request codes
    const val DEFAULT_REQUEST = 100
    const val REQUEST_CODE = 101
    const val BROWSER = 102
    const val BROWSER_REQUEST = 103
    const val REQUEST_BROWSER = BROWSER_REQUEST
    const val BROWSER_REQUEST_CODE = 104
    const val REQUEST_CODE_BROWSER = 105
    const val REQUEST_DEBIT_BROWSER = 106
    const val SPLASH_DELAY = 107
    const val REQUEST_CODE_FOOTER_LINK = 108
    const val REQUEST_CODE_MESSAGE = 109
    const val REQUEST_CODE_VEHICLE = 111
    const val REQUEST_CODE_BICYCLE = 112
    const val BUY_CREDITS_REQUEST = 114
    const val BUY_PASS_REQUEST = 115
    const val REQUEST_CODE_BUY_PASS = 116
    const val BUY_ZAE_REQUEST = 117
    const val REQUEST_ACTIVATE = 118
    const val REQUEST_RATE = 119
    const val REQUEST_FORCE_PRE_REGISTER = 132
    const val REQUEST_FORCE_SET_PLATE = REQUEST_RATE
    const val REQUEST_QR_CODE = 123
    const val QR_CODE_REQUEST = 126
    const val QR_CODE_COUPON = 127
    const val QR_CODE_CUPOM = QR_CODE_COUPON
    const val KEY_CHANGE_PROGRAM = 128
    const val REGISTER_CARD_REQUEST = 129
    const val PAYMENTS_REQUEST_CODE = 130
    const val REQUEST_PAYMENT = 131
    const val REQUEST_PAYMENT_METHOD = 132
    const val REQUEST_CODE_PAYMENT = 133
    const val requestCode = 134

    // Result codes
    const val RESULT_ZAE_RATE = 124

    // Session flags set by the log-in and account screens
    var hasUserToken = false
    var isLoggedIn = false

    // Running vehicle timers by license plate, shared by the cards that show them
    val vehicles = HashMap<String, VehicleTimer>()

    // Which side of each vehicle's card was last flipped to, by license plate, kept across page rebuilds
    val flipStates = HashMap<String?, FlipState>()

    // The running vehicle timers as the vehicle cards name them.
    val timers: HashMap<String, VehicleTimer> get() = vehicles
}
