package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope as H_2

internal class SessionCollectionLambda(
    private val session: SessionActivity
) {
    public suspend operator fun invoke(scope: H_2) {
        val footerView = session.findFooterView()
        val headerView = session.findHeaderView()

        // Merges both sources into a single flow before collecting it
        val flow = CombinedFlow(
            xa.H_2(
                footerView,
                headerView,
                BooleanCombiner(null)
            )
        )

        // Each combined emission of the footer and header reaches EmitCollector, which calls
        // notifyStop whatever the Boolean is.
        flow.collect(EmitCollector(session))
    }
}
