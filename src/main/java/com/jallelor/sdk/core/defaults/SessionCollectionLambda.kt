package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class SessionCollectionLambda(
    private val session: SessionActivity
) {
    public suspend operator fun invoke(scope: CoroutineScope) {
        val footerView = session.findFooterView()
        val headerView = session.findHeaderView()

        // Merges both sources into a single flow before collecting it
        val flow = FlowWrapper(
            combine(
                footerView,
                headerView
            ) { footer, header -> BooleanCombiner().combine(footer, header) }
        )

        // Only a shown footer without the header reaches EmitCollector, which calls notifyStop.
        flow.collect(EmitCollector(session))
    }
}
