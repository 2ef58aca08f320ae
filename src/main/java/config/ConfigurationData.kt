package config

import java.io.Serializable

/** Base of the detector's sensor settings, carried inside the serialized parameters. */
abstract class ConfigurationData : Serializable
