/*
 * Turns a list of tickets, vehicles or stations into ViewPager pages, one inflated card per item.
 * setItems or replaceItems stores the list and calls notifyDataSetChanged. Because getItemPosition
 * answers POSITION_NONE, the pager then calls destroyItem and instantiateItem again for every
 * page. instantiateItem picks a layout from the build checks in AppUtils and from the item's type,
 * fills texts from the stored screen-language labels, and attaches click listeners. Flip side and
 * trip timers live in IntentKeys.flipStates and IntentKeys.vehicles, keyed by license plate, so
 * they survive those rebuilds. The lateinit fields and the list must be set before the pager first
 * asks for a count or a page.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.cytador.ui.ClickDispatcher
import enums.LanguageKey
import app.json.types.PreferenceStore
import app.listeners.IndexedClickListener
import app.map.MapFragment
import app.parcel3.ActiveBikeClickListener
import app.parcel3.ActiveBikeToggleListener
import app.parcel3.BikeCardClickListener
import app.parcel3.CardItemContext
import app.parcel3.CarView
import app.parcel3.CommonBikeClickListener
import app.parcel3.StationCardClickListener
import app.parcel3.StationClickListener
import app.parcel3.StationEletricaView
import app.parcel3.StationView
import app.parcel3.StationViewState
import app.parcel3.TicketButtonClickListener
import app.parcel3.VehicleClickListener
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.ui.helpers.VehicleTimer
import app.util2.AppUtils
import app.ui.binding.ActiveBikeContainerBinding
import app.ui.binding.BikeCardBinding
import app.ui.binding.CytaDorCardBinding
import app.ui.binding.TicketCardBinding
import app.ui.binding.LayoutStationElectricalCardBinding
import app.ui.binding.LayoutStationKidsCardBinding
import app.ui.binding.TicketUseCardBinding
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import ui.ButtonCallback

/**
 * The no-argument primary constructor leaves every lateinit field unset, so a caller using it must
 * assign all five fields and call setItems before attaching the adapter; reading an unset field
 * throws UninitializedPropertyAccessException.
 */
class CardPagerAdapter() : PagerAdapter() {

    /**
     * Built by the map screen, which is the cards' fragment and button callback and gives their
     * activity and stored preferences; the cards come later through setItems.
     */
    constructor(mapFragment: MapFragment) : this() {
        mapsFragment = mapFragment
        buttonCallback = mapFragment
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // adapter can only be built while the map fragment is attached.
        activity = mapFragment.requireActivity()
        appPreferenceHelper = mapFragment.getPreferences()
    }

    /** Shows [list] as the cards (null entries left out) and rebuilds every page. */
    @JvmName("showItems")
    fun setItems(list: ArrayList<Any?>) {
        // A new ArrayList is built here, so later in-place changes made by replaceItems never
        // reach the caller's list. Example: [ticket, null, vehicle] becomes [ticket, vehicle], and
        // getCount then returns 2.
        items = ArrayList(list.filterNotNull())
        notifyDataSetChanged()
    }

    /**
     * Every element is expected to be a Ticket, a Vehicle or a CytaDor; instantiateItem,
     * getPageTitle and findItemIndex cast to these types.
     */
    lateinit var items: ArrayList<Any>
    lateinit var buttonCallback: ButtonCallback
    lateinit var mapsFragment: MapFragment
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Used only to build the LayoutInflater for each page.
     */
    lateinit var activity: FragmentActivity

    override fun getCount(): Int {
        // Reading items before setItems has run throws, because the list is lateinit.
        return items.size
    }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough to pair a view with its key.
        return view === obj
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {

        // The cast throws ClassCastException if the container is not a ViewPager. After it, Kotlin
        // smart-casts viewGroup to ViewPager for the card helpers below.
        viewGroup as ViewPager
        val appPreference = appPreferenceHelper
        val mapFragment = mapsFragment
        val buttonCb = buttonCallback
        val inflater = LayoutInflater.from(activity)

        // The pager only asks for positions in 0 until getCount, so this index stays within the
        // list.
        val item = items[position]

        // Builds sem cartões de estação mostram tickets e veículos
        val noStationBuild = AppUtils.isBikeNiteroiBuild().not() &&
                AppUtils.isBicicletarBuild().not() &&
                AppUtils.isBikeBhBuild().not() &&
                AppUtils.isBikeSantosBuild().not() &&
                AppUtils.isBikesBuild().not() &&
                AppUtils.isMaricaBuild().not() &&
                AppUtils.isUfjfBuild().not() &&
                AppUtils.isBikeVitoriaBuild().not() &&
                AppUtils.isIntegraUfrjBuild().not()

        // Worked cases: in a build outside the station list, a Ticket or a Vehicle with type "B"
        // takes the first branch. A Vehicle with any other type takes the CarView branch. In a
        // listed build, every item takes the station branch, whatever its type.
        val cardView = when {
            // The type check is an exact match on the string "B". Vehicles with a null or
            // different type go to the CarView branch instead.
            noStationBuild && (item is Ticket || (item is Vehicle && item.type == "B")) -> {


                // This context bundles the inflater, item, pager, callback, fragment and
                // preferences. The ticket and vehicle listeners below receive it, and its
                // screenLanguages supplies the label texts.
                val bike =
                    CardItemContext(inflater, item, viewGroup, buttonCb, mapFragment, appPreference)

                val context = bike.inflater.context
                val ticket = bike.item
                val viewPager = bike.viewPager
                if (ticket is Ticket) {

                    // attachToParent is false because the adapter adds the finished view itself
                    // before returning it. Attaching here as well would add it to the pager twice.
                    val binding = TicketCardBinding.inflate(LayoutInflater.from(context), viewPager, false)

                    val ticketTile = binding.ticketTile
                    val btnComprar = binding.btnComprarTicket


                    // ticketType picks the card. "default" and "avulso" both use TicketCardBinding
                    // but with different labels and listeners. Any other value goes to the
                    // use-card path below.
                    if (ticket.ticketType == "default") {
                        // If screenLanguages is null or has no entry with this name, the button
                        // and title keep the texts from the layout.
                        val assinatura = bike.screenLanguages?.find { it.name.equals("BIKE_CARD_ASSINATURA") }
                        if(assinatura != null){
                            btnComprar.text = assinatura.title
                            ticketTile.text = assinatura.description
                        }


                        // The default ticket's button gets TicketButtonClickListener with index 0.
                        // The use card below builds the same listener class with index 1.
                        btnComprar.setOnClickListener(
                            TicketButtonClickListener(
                                bike,
                                ticket,
                                0
                            )
                        )
                        binding.root
                    } else if (ticket.ticketType == "avulso") {
                        val avulso = bike.screenLanguages?.find { it.name.equals("BIKE_CARD_AVULSO") }
                        if(avulso != null){
                            ticketTile.text = avulso.description
                            btnComprar.text = avulso.title
                        }
                        // Unlike the default ticket, the avulso button is wired through
                        // ClickDispatcher with index 6.
                        btnComprar.setOnClickListener(ClickDispatcher(bike, 6))

                        // Only the avulso card replaces the calendar image. The default card keeps
                        // the drawable from the layout.
                        binding.calendar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_calendar))
                        binding.root

                    } else {
                        // The comparison with true treats a null tripActive the same as false.
                        // Example: null or false shows the use card, and only true takes the other
                        // path.
                        if(ticket.tripActive != true) {
                            // This inner binding shadows the TicketCardBinding above, and its root
                            // becomes the page.
                            val binding =
                                TicketUseCardBinding.inflate(LayoutInflater.from(context), viewPager, false)
                            val captionCard = binding.toActiveBike
                            val usarAgora = binding.txtUsarAgoraTicket
                            val ticketTile = binding.txtTituloTicket
                            captionCard.setOnClickListener(
                                TicketButtonClickListener(
                                    bike,
                                    ticket,
                                    1
                                )
                            )
                            ticketTile.text = ticket.title
                            usarAgora.text = ticket.description
                            binding.root
                        }else{
                            // With tripActive true, the page is the TicketCardBinding root
                            // inflated above, with no label text or listener set on it.
                            binding.root

                        }
                    }
                } else {
                    // This cast cannot fail. The branch condition lets in only Tickets and
                    // Vehicles of type "B", and Tickets were handled above.
                    val vehicle = bike.item as Vehicle

                    // The per-plate state kept in IntentKeys.flipStates decides which side of
                    // the card is shown. With no entry, the front side is used.
                    val status = IntentKeys.flipStates[vehicle.licensePlate]

                    // A null usage, or any jorneyStatus other than 3, leads to the plain bike card
                    // in the else branch.
                    val usage = bike.item.usage
                    // Viagem em andamento: cartão com cronômetro
                    if (usage?.jorneyStatus == 3) {
                        // This binding holds both the front and the back layout, and visibility
                        // picks which one shows.
                        val binding =
                            ActiveBikeContainerBinding.inflate(
                                LayoutInflater.from(context),
                                viewPager,
                                false
                            )
                        val funcoesBike = binding.layoutActiveBikeBack
                        val activeBikeFront = binding.layoutActiveBikeFront
                        // Reading isFlipped from the shared state keeps a flipped card flipped when
                        // the page is rebuilt.
                        val pulaParkingBEnabled = status != null && status.isFlipped


                        // 1. Recuperar ou criar o timer e garantir que ele esteja ativo
                        val bikeState = IntentKeys.vehicles[vehicle.licensePlate ?: ""]
                        // A vehicle with jorneyStatus 3 must carry a non-null usage timer, or the
                        // !! operator throws NullPointerException while the page is being built.
                        val remainingTime =
                            vehicle.usage?.timer!! // supondo que isso está em segundos

                        // An existing active state is reused so that its timerHelper carries on.
                        // Only the remaining time is refreshed. Example: a timer of 90 sets
                        // remainingMillis to 90000.
                        if (bikeState != null && bikeState.active) {
                            // Se existir e já estiver ativo, atualize o tempo restante

                            bikeState.remainingMillis = remainingTime * 1000
                            TimerUtils.startChronometer(
                                bikeState.timerHelper,
                                binding,
                                bikeState
                            ) // continue o timer

                        } else {
                            // Caso contrário, crie um novo estado e salve
                            val newBikeState = VehicleTimer(
                                remainingTime,
                                remainingTime * 1000,
                                vehicle.licensePlate ?: ""
                            )
                            IntentKeys.vehicles[vehicle.licensePlate ?: ""] = newBikeState
                            // The lookup returns the object stored on the previous line, so the
                            // null check passes and the chronometer starts with the new state.
                            val newBikeState2 = IntentKeys.vehicles[vehicle.licensePlate ?: ""]
                            if (newBikeState2 != null) {
                                TimerUtils.startChronometer(newBikeState2.timerHelper, binding, newBikeState)

                            }
                        }

                        if (pulaParkingBEnabled) {
                            activeBikeFront.root.visibility = View.GONE
                            funcoesBike.root.visibility = View.VISIBLE
                        } else {
                            activeBikeFront.root.visibility = View.VISIBLE
                            funcoesBike.root.visibility = View.GONE
                        }

                        activeBikeFront.telaPrincipal.visibility = View.GONE

                        // The front's toggle and the back's imageViewB toggle receive the same two
                        // layouts in opposite order, together with the plate. Each side's listener
                        // is therefore built with the other side first.
                        activeBikeFront.telaPrincipal.setOnClickListener(
                            ActiveBikeToggleListener(
                                bike,
                                funcoesBike,
                                activeBikeFront,
                                vehicle.licensePlate
                            )
                        )
                        funcoesBike.imageViewB.setOnClickListener(
                            ActiveBikeToggleListener(
                                bike,
                                activeBikeFront,
                                funcoesBike,
                                vehicle.licensePlate
                            )
                        )

                        activeBikeFront.numeroPlatinha.text = vehicle.licensePlate

                        // The active-trip front wires two VehicleClickListener instances, with
                        // indices 1 and 2. The plain bike card uses indices 3 and 0 for its own
                        // buttons.
                        activeBikeFront.txtTrocarPlaca.setOnClickListener(VehicleClickListener(bike,
                            vehicle,
                            1
                        ))

                        activeBikeFront.mComprarPlanos.setOnClickListener(VehicleClickListener(bike,
                            vehicle,
                            2
                        ))

                        binding.root
                    } else {
                        val binding =
                            BikeCardBinding.inflate(LayoutInflater.from(context), viewPager, false)
                        // Same side selection as the active-trip card, driven by the per-plate
                        // isFlipped state.
                        val frontCard = binding.layoutLimiteActiveBikeFront
                        val bikeFunctions = binding.layoutLimiteActiveBikeBack
                        val startTrip = frontCard.btIniciarViajem
                        val estacionarBike = frontCard.estacionarBike
                        val pulaParkingBEnabled = status != null && status.isFlipped

                        if (pulaParkingBEnabled) {
                            frontCard.root.visibility = View.GONE
                            bikeFunctions.root.visibility = View.VISIBLE
                        } else {
                            frontCard.root.visibility = View.VISIBLE
                            bikeFunctions.root.visibility = View.GONE
                        }

                        // estacionarBike and voltarParaViagem get ActiveBikeClickListener with the
                        // two layouts in opposite order. Only the back button passes the extra
                        // trailing 0.
                        estacionarBike.setOnClickListener(
                            ActiveBikeClickListener(
                                bike,
                                bikeFunctions,
                                frontCard,
                                vehicle.licensePlate
                            )
                        )
                        frontCard.btnPararAgoraBike.setOnClickListener(
                            VehicleClickListener(bike,
                                vehicle,
                                3
                            )
                        )
                        startTrip.setOnClickListener(VehicleClickListener(bike,
                            vehicle,
                            0
                        ))
                        bikeFunctions.voltarParaViagem.setOnClickListener(
                            ActiveBikeClickListener(
                                bike,
                                frontCard,
                                bikeFunctions,
                                vehicle.licensePlate,
                                0
                        ))

                        binding.root
                    }
                }
            }

            // Reached only in builds outside the station list, for items that are not Tickets and
            // not type-"B" Vehicles. A CytaDor here fails the Vehicle cast and throws. The page is
            // whatever CarView.createView returns.
            noStationBuild -> {
                val carView =
                    CarView(inflater, item as Vehicle, viewGroup, buttonCb, mapFragment, appPreference)
                carView.createView()
            }

            else -> {
                // Every build outside the no-station set must hold only CytaDor items, or this
                // cast throws.
                val station = item as CytaDor
                // This list repeats the station-free checks except isBikeBhBuild and isUfjfBuild.
                // Those two builds skip both cards here and fall to the StationView card in the
                // final else.
                if (AppUtils.isBikeNiteroiBuild() || AppUtils.isBicicletarBuild() || AppUtils.isBikeSantosBuild()
                    || AppUtils.isBikesBuild() || AppUtils.isMaricaBuild() ||
                    AppUtils.isBikeVitoriaBuild() || AppUtils.isIntegraUfrjBuild()){
                    // stationTypeId 3 selects the kids card. Every other value gets the electric
                    // card.
                    if (station.stationTypeId != 3) {
                        // The binding inflated below is stored on the view object through
                        // checkBinding, and its listeners are built from that object.
                        val stationItem = StationEletricaView(
                            inflater, item, viewGroup, buttonCb, mapFragment, appPreference
                        )
                        stationItem.animation = AnimationUtils.loadAnimation(
                            stationItem.inflater.context,
                            R.anim.swipe_left_card_animation
                        )
                        val context = stationItem.inflater.context
                        val bike = stationItem.item
                        // attachToParent is false for the same reason as the ticket card: the view
                        // is added to the pager at the end of instantiateItem.
                        val binding = LayoutStationElectricalCardBinding.inflate(inflater, viewGroup, false)
                        stationItem.checkBinding = binding
                        if (bike is CytaDor) {
                            val items: CytaDor = bike
                            val bikesDisponiveis = AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_AVAILABLE_BIKE)?.firstOrNull()
                            val classicBikeText = AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_CLASSIC_BIKE)?.firstOrNull()
                            val bikeElectricText = AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_ELETRICAL_BIKE)?.firstOrNull()
                            // A null electric quantity counts as 0. Example: null or 0 hides
                            // containerClassic, and 4 shows it.
                            val bikeDisponiveis = items.bikeEletricaQuantity ?: 0
                            binding.containerClassic.visibility =
                                if (bikeDisponiveis > 0) View.VISIBLE else View.GONE

                            // A missing label leaves the view empty instead of showing the word
                            // null.
                            binding.bikes.text = bikesDisponiveis?.title ?: ""
                            binding.numeroBike.text = items.bikeEletricaQuantity.toString()
                            binding.classicBikes.text = classicBikeText?.title ?: ""
                            binding.numeroBike.text = bikeElectricText?.title ?: ""
                            AppUiHelper.bindStationItem(context, binding, items)
                            // The electric row and the constraint layout share
                            // CommonBikeClickListener with indices 0 and 1. The coordinates view
                            // uses index 2, and the frame uses StationClickListener with index 0.
                            binding.linearLayoutElectric.setOnClickListener(
                                CommonBikeClickListener(
                                    stationItem,
                                    0
                                )
                            )
                            binding.constraintLayout.setOnClickListener(
                                CommonBikeClickListener(
                                    stationItem,
                                    1
                                )
                            )
                            binding.frameLayout.setOnClickListener(
                                StationClickListener(
                                    stationItem,
                                    items,
                                    0
                                )
                            )


                            // For the one API value checked here, the coordinates view is hidden
                            // and gets no listener. Every other API wires it to the listener.
                            if (BuildConfig.API == "marica") {
                                binding.coodinatesLocation.visibility = View.GONE

                            } else {
                                binding.coodinatesLocation.setOnClickListener(
                                    CommonBikeClickListener(
                                        stationItem,
                                        2
                                    )
                                )
                            }


                        }
                        binding.root
                    } else {
                        // The kids card mirrors the electric card. The state object receives the
                        // binding through its binding property, and it is passed to each
                        // BikeCardClickListener.
                        val stationState = StationViewState(
                            inflater, item, viewGroup, buttonCb, mapFragment, appPreference
                        )
                        stationState.animation = AnimationUtils.loadAnimation(
                            stationState.inflater.context,
                            R.anim.swipe_left_card_animation
                        )
                        val context = stationState.inflater.context
                        val binding = LayoutStationKidsCardBinding.inflate(inflater, viewGroup, false)
                        stationState.binding = binding
                        val bike = stationState.item
                        // If the item is not a CytaDor, the binding is returned without data
                        // or listeners.
                        if (bike is CytaDor) {
                            AppUiHelper.bindStationItem(context, binding, bike)
                            AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_AVAILABLE_BIKE)
                            AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_AVAILABLE_BIKE_KIDS)
                            AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_CLASSIC_BIKE)
                            AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_ELETRICAL_BIKE)
                            val disponiveisText = AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_AVAILABLE_BIKE_2)?.firstOrNull()
                            val kidsBikeText = AppUiHelper.findScreenLanguage(appPreference, LanguageKey.LABEL_KIDS_BIKE)?.firstOrNull()

                            // Each count is shown with toString, so the three quantity fields are
                            // written as-is.
                            binding.numeroKids.text = bike.bikeKidsQuantity.toString()
                            binding.numeroClassic.text = bike.bikeClassicQuantity.toString()
                            binding.numeroElectric.text = bike.bikeEletricaQuantity.toString()
                            // Both availability lines use the same label title, followed by the
                            // matching spot count for kids or normal bikes.
                            binding.disponiveisKids.text = "${disponiveisText?.title} ${bike.availableSpotKids}"
                            binding.disponiveisClassic.text = "${disponiveisText?.title} ${bike.availableSpotNormal}"
                            // This text is fixed in code and does not come from the stored
                            // screen-language labels.
                            binding.txtComum.text = "Bikes comum"
                            binding.titleKids.text = kidsBikeText?.title ?: ""
                            binding.linearLayoutElectric.setOnClickListener(
                                BikeCardClickListener(
                                    stationState,
                                    0
                                )
                            )
                            binding.constraintLayout.setOnClickListener(
                                BikeCardClickListener(
                                    stationState,
                                    1
                                )
                            )
                            // The frame is wired through IndexedClickListener with the station
                            // itself. The other three views use BikeCardClickListener with indices
                            // 0, 1 and 2.
                            binding.frameLayout.setOnClickListener(
                                IndexedClickListener(
                                    29,
                                    stationState,
                                    bike
                                )
                            )


                            if (BuildConfig.API == "marica") {
                                binding.coodinatesLocation.visibility = View.GONE

                            } else {
                                binding.coodinatesLocation.setOnClickListener(
                                    BikeCardClickListener(
                                        stationState,
                                        2
                                    )
                                )
                            }
                        }
                        binding.root
                    }
                }else{
                    // Reached only when the build is not in the station-free list and none of the
                    // checks above matches.
                    val station = StationView(
                        inflater, item, viewGroup, buttonCb, mapFragment, appPreference
                    )
                    station.animation = AnimationUtils.loadAnimation(
                        station.inflater.context,
                        R.anim.swipe_left_card_animation
                    )
                    val screenLanguages = appPreferenceHelper.screenLanguages
                    val context = station.inflater.context
                    val checkBinding = CytaDorCardBinding.inflate(inflater, viewGroup)
                    station.checkBinding = checkBinding
                    // The listeners are attached only when the item really is a CytaDor.
                    if (item is CytaDor) {
                        AppUiHelper.bindStationItem(context, checkBinding, item)


                        // The four StationCardClickListener instances use indices 0 to 3. The
                        // whole card is wired to StationClickListener with index 1, while the
                        // electric card uses 0.
                        checkBinding.favoritar.setOnClickListener(
                            StationCardClickListener(
                                station,
                                0
                            )
                        )
                        checkBinding.apontarDestino.setOnClickListener(
                            StationCardClickListener(
                                station,
                                1
                            )
                        )
                        checkBinding.cytaDorAsync.setOnClickListener(
                            StationCardClickListener(
                                station,
                                2
                            )
                        )
                        checkBinding.parentLayout.setOnClickListener(
                            StationClickListener(
                                station,
                                item,
                                1
                            )
                        )


                        if (BuildConfig.API == "marica") {
                            checkBinding.coodinatesLocation.visibility = View.GONE

                        } else {
                            checkBinding.coodinatesLocation.setOnClickListener(
                                StationCardClickListener(
                                    station,
                                    3
                                )
                            )
                        }


                    }
                    checkBinding.root
                }
            }

        }

        // When a branch yields no view, the base PagerAdapter.instantiateItem runs, and in
        // androidx that throws UnsupportedOperationException.
        if (cardView != null) {

            // The same view is added to the pager and returned as the key. isViewFromObject and
            // destroyItem rely on that pairing.
            viewGroup.addView(cardView)
            return cardView
        } else {
            return super.instantiateItem(viewGroup, position)
        }


    }



    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {

        // The cast holds because instantiateItem always returns the page view as its key.
        collection.removeView(view as View)


    }

    /**
     * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged.
     * replaceItems therefore redraws all cards, and the active-trip timers are reattached from
     * IntentKeys.vehicles.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE

    }

    /**
     * Only Ticket and Vehicle items are expected. A CytaDor fails the Vehicle cast and throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {


        return if (items[position] is Ticket) {
            (items[position] as Ticket).ticketType
        } else {
            (items[position] as Vehicle).licensePlate
        }
    }

    // Função para encontrar o índice de um item pelo seu identificador (ticket, estação ou placa do Vehicle)
    fun findItemIndex(item: Any): Int {
                      // Any exception in the search below is caught, and the method then returns
                      // 0.
                      val listIsValid = items
        try {
            // An empty list returns 0 straight away.
            if (listIsValid.size > 0) {
                if (item is Ticket) {
                    // first throws if nothing matches, and the cast throws when it meets an item
                    // of another type before the match. Example: searching for a Ticket in
                    // [vehicle, ticket] casts the vehicle first, throws, and returns 0. A returned
                    // 0 can mean the first item or no match.
                    return listIsValid.indexOf(listIsValid.first { (it as Ticket).ticketId == item.ticketId })
                } else if (item is CytaDor) {
                    return listIsValid.indexOf(listIsValid.first { (it as CytaDor).stationId == item.stationId })
                } else {
                    // Items that are neither Ticket nor CytaDor are treated as Vehicle and
                    // matched by licensePlate. Two null plates count as a match.
                    return listIsValid.indexOf(listIsValid.first { (it as Vehicle).licensePlate == (item as Vehicle).licensePlate })
                }
            }
        } catch (_: Exception) {

        }
        // This fallback covers an empty list, a failed match and a failed cast alike, so it
        // doubles as a valid first index.
        return 0
    }

    /**
     * Changes the stored list in place, so setItems must have run first, or the lateinit list
     * throws. The caller's newItems list is copied element by element and is not kept.
     */
    fun replaceItems(newItems: ArrayList<Any>) {
        items.clear()
        items.addAll(newItems)
        // With POSITION_NONE every page is destroyed and rebuilt, so all cards pick up the new
        // list and reread the shared flip and timer state.
        notifyDataSetChanged() // Notifica o adapter para atualizar a UI
    }


}
