package app.di

/** The screens' component builder under the name the irregularity popup imports. */
typealias ActivityComponent = f2.di.AppComponentBuilder
