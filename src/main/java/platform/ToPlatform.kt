package platform

import app.intent.SdkType

/**
 * The analytics platform of the same name.
 */
fun SdkType.toPlatform(): Platform = Platform.valueOf(name)
