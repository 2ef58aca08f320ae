package app.events

import app.priveto.PriveToScreens

/**
 * The private constructor means only the five companion instances exist, each fixing one kind.
 */
class SingletonAccessor private constructor(private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Lazily creates the PriveToScreens singleton and returns its color config
                if (PriveToScreens.defaultInstance == null) {
                    PriveToScreens.defaultInstance = PriveToScreens()
                }
                // The check above leaves defaultInstance set, so !! does not throw here.
                val instance = PriveToScreens.defaultInstance!!
                return instance.colorConfig
            }

            1 -> {
                // Lazily creates the PriveToScreens singleton and returns its color config
                if (PriveToScreens.defaultInstance == null) {
                    PriveToScreens.defaultInstance = PriveToScreens()
                }
                val instance = PriveToScreens.defaultInstance!!
                return instance.colorConfig
            }

            2 -> {
                // Lazily creates the PriveToScreens singleton and reads its document selection screen
                if (PriveToScreens.defaultInstance == null) {
                    PriveToScreens.defaultInstance = PriveToScreens()
                }
                val instance = PriveToScreens.defaultInstance!!
                val documentSelectionScreen = instance.documentSelectionScreen
                return null
            }

            3 -> {
                // Lazily creates the PriveToScreens singleton and returns its color config
                if (PriveToScreens.defaultInstance == null) {
                    PriveToScreens.defaultInstance = PriveToScreens()
                }
                val instance = PriveToScreens.defaultInstance!!
                return instance.colorConfig
            }

            else -> {
                // Lazily creates the PriveToScreens singleton and reads its document selection screen
                if (PriveToScreens.defaultInstance == null) {
                    PriveToScreens.defaultInstance = PriveToScreens()
                }
                val instance = PriveToScreens.defaultInstance!!
                val documentSelectionScreen = instance.documentSelectionScreen
                return null
            }
        }
    }

    /**
     * Names map to kinds 0 to 4. Kinds 0, 1 and 3 return colorConfig, and kinds 2 and 4 return
     * null. All five still force the singleton to exist.
     */
    companion object {
        val colorConfig: SingletonAccessor = SingletonAccessor(0)
        val secondColorConfig: SingletonAccessor = SingletonAccessor(1)
        val documentSelectionScreen: SingletonAccessor = SingletonAccessor(2)
        val thirdColorConfig: SingletonAccessor = SingletonAccessor(3)
        val secondDocumentSelectionScreen: SingletonAccessor = SingletonAccessor(4)
    }
}
