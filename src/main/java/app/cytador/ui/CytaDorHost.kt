package app.cytador.ui

/** The screen that hosts the station lists; a station picked in them is handed back to it as its result. */
interface CytaDorHost
