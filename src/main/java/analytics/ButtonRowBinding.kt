package analytics

/**
 * One of the module objects f2/di/AppComponentBuilder fills its factory slots with; the builder
 * only checks that its slots are set, so the module carries no members.
 */
class ButtonRowBinding
