package core

/** The component's core module, as the problem screens hand it to AppComponentBuilder; it provides nothing of its own. */
class CoreModule
