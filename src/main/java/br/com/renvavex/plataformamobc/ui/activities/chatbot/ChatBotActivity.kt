/*
 * Shows the chat screen with the virtual bot. onCreate builds the dependency component, then the
 * presenter, then the layout, and then a RecyclerView over the messages list. The activity serves
 * as the presenter's view and context and as the adapter's item-click listener. Click listeners on
 * the root layout and the card view also receive the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import ui.adapter.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.binding.ContentBinding
import br.com.renvavex.plataformamobc.data.models.Chat
import app.ui.listeners.ItemClickListener
import app.presenter.ActionClickListener
import app.presenter.RequestPresenter
import f2.di.AppComponentBuilder
import app.analytics.DeviceUtils as Interactor
import app.cytador.ui.ClickDispatcher
import modules.ActivityModule
import app.json.types.AppPreferenceHelper

/**
 * Tela de chat com o bot virtual do aplicativo.
 */
class ChatBotActivity : BaseActivity(), ItemClickListener<Any> {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ContentBinding
    lateinit var adapter: MultiTypeAdapter
    val messages: ArrayList<Chat> = ArrayList()
    lateinit var appPreferenceHelper: AppPreferenceHelper

    lateinit var presenter: RequestPresenter

    /**
     * Clique em um item da lista de mensagens.
     * @param view view clicada
     * @param element mensagem clicada
     */
    override fun onItemClick(view: View, element: Any) {
        // The cast requires every clicked element to be a Chat. Any other type throws
        // ClassCastException.
        val chat = element as Chat
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new component is built for each onCreate around an ActivityModule that holds this
        // activity. It supplies both the preference helper and the presenter's preferences.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val appComponent = componentBuilder.build()
        appPreferenceHelper = appComponent.provideContext()
        presenter = RequestPresenter(21)
        // The presenter kept in the field is built with an Interactor and gets the component's
        // preferences before the view is attached.
        val chatPresenter = RequestPresenter(Interactor(), 0.toByte())
        chatPresenter.preferences = appComponent.provideContext()
        presenter = chatPresenter
        binding = ContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // View and context are set only after setContentView, so the layout already exists when
        // the presenter gets them.
        presenter.view = this
        presenter.context = this
        val rvChat: RecyclerView = binding.recyclerView as RecyclerView
        (binding.rootLayout as View).setOnClickListener(ActionClickListener(28, this, rvChat))
        adapter = MultiTypeAdapter(messages, this, this)
        rvChat.adapter = adapter
        (binding.cardView as View).setOnClickListener(ClickDispatcher(this, 2))
        rvChat.setItemAnimator(DefaultItemAnimator())
        rvChat.setHasFixedSize(true)
        val llm: LinearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // stackFromEnd fills the list from the bottom, so a short conversation sits at the bottom
        // of the screen.
        llm.stackFromEnd = true
        rvChat.setLayoutManager(llm)
    }

}
