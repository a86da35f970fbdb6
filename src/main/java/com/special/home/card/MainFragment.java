/*
 * Builds the home tab's main screen. It picks a layout style from the device ROM style code, then
 * inflates a collapsing header and a RecyclerView of cards. Header and card clicks go to the
 * clean, cooling or secondary pages. onCreate must set styleType before onCreateView, because that
 * value chooses both the header and the adapter. In bindViews, the view lookups must come before
 * initCards, since createAdapter writes to titleText and mainList, and initCards must come before
 * setupList, which installs the adapter it built. The static removeCleanCard flag links the
 * adapter's clean-card callbacks to refreshCards, which onResume also runs alongside the header's
 * cooling-or-normal update.
 */
package com.special.home.card;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.special.base.application.BaseApplication;
import com.special.common.reddot.CardFlagStore;
import com.special.common.newmain.annotation.MainFuncType;
import com.special.common.prefs.AppPrefs;
import com.special.common.device.DeviceRomChecker;
import com.special.concurrent.executor.ExecutorUtils;
import com.special.connector.app.IAppCfgProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.connector.interfaces.INotificationToolService;
import com.special.connector.interfaces.IPopupToolService;
import com.special.connector.interfaces.IWallpaperService;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.HomeActivity;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.card.headerview.HeaderViewFactory;
import com.special.home.card.headerview.NewMainHeaderView;
import com.special.home.card.headerview.ScrimChangeListener;
import com.special.home.card.item.BaseCard;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.PermissionCard;
import com.special.home.card.item.WeatherCard;
import com.special.assistant.service2.WeatherProxy;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style.MainListAdapter;
import com.special.home.card.ui.style.StyleFactory;
import com.special.home.card.ui.style2.MainListAdapter2;
import com.special.home.card.ui.style6.MainListAdapter6;
import com.special.home.card.view.MainPageAutoScaleLayout;
import com.special.home.guide.GuideManager;
import com.special.home.provider.HomeNavigator;
import com.special.home.report.ByteEventReport;
import com.special.home.report.SimpleEventReport;
import com.special.home.report.TripleFieldReport;
import com.special.home.settings.HomeFlags;
import com.special.home.settings.HomeSettings;
import com.special.utils.ErrorLogger;

import java.util.List;

/**
 * 主页面
 */
@Route(path = "/home/MainFragment")
public class MainFragment extends BaseMainFragment {


    /**
     * Log tag shared by this fragment's warn and log calls; it is computed once, when the class
     * loads.
     */
    public static final String logTag = StringDecoder.decrypt("");

    /**
     * Its content scrim is swapped whenever the header view reports a new scrim drawable.
     */
    private CollapsingToolbarLayout collapsingToolbar;

    //顶部展示的内容，title,prompt,broom等
    private NewMainHeaderView headerView;
    /**
     * Found inside headerView by setupHeader; it stays null when HeaderViewFactory returns no
     * header for the style.
     */
    private MainPageAutoScaleLayout headerMainLayout;
    /**
     * Passed to StyleFactory.createAdapter, so it must be bound before initCards runs.
     */
    private RecyclerView mainList;
    /**
     * recyclerview的适配器,有了适配器就有个点击监听事件.
     */
    private BaseAdapter adapter;
    /**
     * Root of the inflated layout; also passed to the header as its background host, and used to
     * post the delayed service loading.
     */
    private CoordinatorLayout rootLayout;
    /**
     * Prompt text and broom icon are looked up inside the header view, so both stay null when
     * there is no header.
     */
    private TextView promptText;
    private ImageView broomIcon;
    //展示的card列表
    private List<BaseCard> cards;
    /**
     * 头部的布局
     */
    private RelativeLayout mainHeadLayout;
    /**
     * Found in the root layout before initCards, because createAdapter sets its text colour for
     * each style.
     */
    private TextView titleText;
    /**
     * Handed to the header view so the header can drive the title bar background image.
     */
    private ImageView titleBgImage;

    /**
     * Chooses the createAdapter branch and the HeaderViewFactory header. selectStyle, called from
     * onCreate, overwrites the initial 3 with 1, 2 or 6.
     */
    public int styleType = 3;
    /**
     * Static, so it outlives fragment instances and is visible to the adapter callbacks. Each
     * onCreate resets it to false, onCleanCardRemoved sets it to true, and refreshCards reads it
     * to decide between removing the clean card and refreshing it.
     */
    public static boolean removeCleanCard = false;

    /**
     * Handles the guide's choice. Choice 1 takes the same path as the header's junk button. Any
     * other choice runs the device style's card function. Each branch sends its own event report,
     * and GuideManager is cleared afterwards in both cases.
     */
    private final GuideManager.GuideCallback guideCallback = new GuideManager.GuideCallback() {
        @Override
        public void onGuideSelected(int choice) {
            if (choice != 1) {
                triggerCardForStyle();
                TripleFieldReport.sendTriple((byte) 2, (byte) 6, (byte) 0);
            } else {
                onJunkClicked();
                TripleFieldReport.sendTriple((byte) 2, (byte) 5, (byte) 0);
            }
            GuideManager.clear();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here because the flag is static; otherwise a new fragment would still drop the
        // clean card that an earlier instance removed.
        removeCleanCard = false;
        selectStyle();
    }


    /**
     * Maps the ROM main-style code to styleType. 258 gives 2. Codes 260 to 273, 275 to 278 and 281
     * give 6. Every other code gives 1, including the gaps 274, 279 and 280; for example, 274
     * yields style 1.
     */
    private void selectStyle() {
        switch (DeviceRomChecker.getMainStyle()) {
            case 258:
                styleType = 2;
                break;
            case 260:
            case 261:
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 269:
            case 270:
            case 271:
            case 272:
            case 273:
            case 275:
            case 276:
            case 277:
            case 278:
            case 281:
                styleType = 6;
                break;
            default:
                styleType = 1;
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view itself; the cast requires
        // the layout's root element to be a CoordinatorLayout.
        rootLayout = (CoordinatorLayout) inflater.inflate(R.layout.layout_main_fragment,container, false);
        bindViews(rootLayout);
        // The weather request is asynchronous; its success path walks cards, which bindViews has
        // just filled.
        loadWeather();
        return rootLayout;
    }



    /**
     * Order matters: the view lookups feed createAdapter inside initCards, and setupList installs
     * the adapter that initCards produced.
     */
    private void bindViews(CoordinatorLayout root) {
        mainList = root.findViewById(R.id.main_list);
        collapsingToolbar = root.findViewById(R.id.collapsingToolbarLayout);
        titleText = root.findViewById(R.id.tv_main_head_title);
        titleBgImage = root.findViewById(R.id.title_bar_background_view);
        mainHeadLayout = root.findViewById(R.id.main_head_layout);

        initCards();
        setupHeader(root);
        setupList();
        // If the first launch has not been handled yet, HomeActivity is asked to apply launch
        // state 2 with tab index 0.
        if (!AppPrefs.getInstance().isFirstLaunchHandled()) {
            switchHomeTab(0);
        }
        applyWallpaper();
    }

    private void applyWallpaper() {
        // The ARouter lookup by interface can yield null when no provider is registered, so init
        // is skipped in that case.
        IWallpaperService wallpaperService = ARouter.getInstance().navigation(IWallpaperService.class);
        if (wallpaperService != null) {
            wallpaperService.init();
        }
    }

    /**
     * Puts the style's header view into mainHeadLayout and wires its click, broom and scrim hooks.
     * If the factory returns null, it stops right after setting the title, leaving headerView,
     * promptText and broomIcon null.
     */
    private void setupHeader(CoordinatorLayout rootLayout) {
        //设置标题
        titleText.setText(getHeaderText());
        //根据style获取对应的HeaderView
        headerView = HeaderViewFactory.create(getActivity(), styleType);
        if (headerView == null) {
            return;
        }
        //headerView添加进mainHeadLayout 布局
        mainHeadLayout.removeAllViews();
        // removeAllViews just above clears any earlier content, so only this style's header stays
        // in the layout.
        mainHeadLayout.addView(headerView);
        //主页面的清理Button点击事件
        setupClickListeners();
        headerMainLayout = headerView.findViewById(R.id.header_main_layout);
        headerMainLayout.setScaleRange(0.5f, 0f, 0.9f);

        promptText = headerView.findViewById(R.id.prompt_text);
        broomIcon = headerView.findViewById(R.id.ic_broom);
        //显示扫帚,去掉文字阴影
        showBroomIcon();
        //设置headerView的背景色
        headerView.setHeaderBgView(rootLayout);
        headerView.setTitleBgImageView(titleBgImage);
        // The header reports a drawable resource id, and the collapsing toolbar's content scrim is
        // replaced with that drawable.
        headerView.setOnScrimChangeListener(new ScrimChangeListener() {
            @Override
            public void onScrimChanged(int resource) {
                //头部背景设置
                collapsingToolbar.setContentScrim(getResources().getDrawable(resource));
            }
        });
    }

    /**
     * @return 顶部标题的文字
     */
    private String getHeaderText() {
        // The title comes from the app-config provider; if that provider is not available, the
        // title is empty.
        IAppCfgProvider appCfgProvider = ARouter.getInstance().navigation(IAppCfgProvider.class);
        if (appCfgProvider != null) {
            return appCfgProvider.getMainTitle(getContext());
        }

        return "";
    }

    /**
     * Runs only on clean-style devices. A success hands the bean to updateWeather; a failure is
     * only logged, so the weather card keeps its previous content.
     */
    public void loadWeather() {
        if (!DeviceRomChecker.isCleanStyle()) {
            return;
        }
        WeatherProxy.getInstance().requestWeather(new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {
                ErrorLogger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + bean);
                updateWeather(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + message);
            }
        });
    }

    /**
     * Returns early when the header layout has no broom icon. Otherwise it shows the broom and
     * sets the title and prompt shadow radii to zero, which turns their shadows off.
     */
    private void showBroomIcon() {
        if (broomIcon == null) {
            return;
        }
        broomIcon.setVisibility(View.VISIBLE);
        titleText.setShadowLayer(0, 0, 0, 0);
        promptText.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * The adapter was created in createAdapter, so this must run after initCards.
     */
    private void setupList() {
        //    设置Adapter
        mainList.setAdapter(adapter);
        // Card clicks mark the card as shown, and the two action buttons route to fixed pages with
        // their own event codes.
        adapter.setCardClickListener(new CardClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //将Card的isShow 设置标志
                markCardShown(position);
            }

            @Override
            public void onPrimaryActionClick() {
                ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
                ByteEventReport.sendTwo((byte) 2, (byte) 10);
            }

            @Override
            public void onSecondaryActionClick() {
                ARouter.getInstance().build(StringDecoder.decrypt("")).navigation();
                ByteEventReport.sendTwo((byte) 2, (byte) 11);
            }

            @Override
            public boolean interceptClick(int positon) {

                // The position is checked against the list size before indexing. A PermissionCard
                // whose two permission checks are not both granted switches HomeActivity to tab 1
                // and returns true to consume the click. Any other case returns false and lets the
                // adapter handle the click.
                if (cards != null && positon < cards.size()) {

                    if (cards.get(positon) instanceof PermissionCard) {
                        if (ContextCompat.checkSelfPermission(context, StringDecoder.decrypt(""))
                                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, StringDecoder.decrypt(""))
                                != PackageManager.PERMISSION_GRANTED) {
                            switchHomeTab(1);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Posting to the list queues the clean-state log on the UI thread, after the current setup
        // pass.
        mainList.post(new Runnable() {
            @Override
            public void run() {
                ErrorLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                logCleanState();
            }
        });
    }

    /**
     * One shared listener serves both the junk button and the broom icon, so both lead to
     * onJunkClicked.
     */
    private void setupClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                onJunkClicked();
            }
        };

        headerView.setOnJunkBtnClickListener(clickListener);
        headerView.setOnBroomClickListener(clickListener);
    }


    /**
     * 点击垃圾清理,CPU降温,跳转
     */
    private void onJunkClicked() {
        // Dispatches on the header type chosen by HeaderViewFactory. Types 122, 124, 126 and 127
        // open the cooling page, and 128, 130, 132, 133 and 135 to 139 open the secondary page.
        // Any other type opens the clean page, but only when both permission checks pass;
        // otherwise HomeActivity switches to tab 0.
        switch (HeaderViewFactory.currentType) {
            case 122:
            case 124:
            case 126:
            case 127: {
                //降温
                openCpuPage();
                break;
            }
            case 128:
            case 130:
            case 132:
            case 133:
            case 135:
            case 137:
            case 138:
            case 139: {
                //跳转二级页面
                openSecondaryPage();
                break;
            }
            default: {
                //清理，有权限时打开清理页
                if (ContextCompat.checkSelfPermission(context, StringDecoder.decrypt(""))
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, StringDecoder.decrypt(""))
                        == PackageManager.PERMISSION_GRANTED) {
                    openCleanPage();
                }else {
                    switchHomeTab(0);
                }
            }
        }
    }

    /**
     * 打开二级页面
     */
    private void openSecondaryPage() {
        // Logs, delegates navigation to HomeNavigator, then reports the open event.
        ErrorLogger.warn(logTag, StringDecoder.decrypt(""));
        HomeNavigator.getInstance().openSecondaryPage();
        SimpleEventReport.sendPair((byte) 16, (byte) 2);
    }

    /**
     * 打开清理页
     */
    public void openCleanPage() {
        // recordCleanAndOpen stores the clean time and navigates; two event reports follow.
        ErrorLogger.warn(logTag, StringDecoder.decrypt(""));
        recordCleanAndOpen();
        SimpleEventReport.sendPair((byte) 5, (byte) 2);
        ByteEventReport.sendThree((byte) 2, (byte)1,(byte)2);
    }

    /**
     * Finds the first PermissionCard, runs its click action and marks it as shown, then stops. The
     * activity it passes comes from getSafeActivity, which is null when the activity is gone or
     * finishing. A null or empty card list does nothing.
     */
    public void refreshCleanCard(){
        if (cards != null){
            if (!cards.isEmpty()){
                for (int i = 0; i < cards.size();i++){
                    BaseCard card = cards.get(i);
                    if (card instanceof PermissionCard){
                        card.onClick(getSafeActivity(), headerView);
                        markCardShown(i);
                        break;
                    }
                }
            }
        }

    }

    /**
     * 打开降温页
     */
    private void openCpuPage() {
        // Looks up the CPU provider through ARouter and launches it with this fragment's context.
        ErrorLogger.warn(logTag, StringDecoder.decrypt(""));
        ICpuPovider cpuPovider = ARouter.getInstance().navigation(ICpuPovider.class);
        cpuPovider.launch(getContext(),100);
        SimpleEventReport.sendPair((byte) 12, (byte) 2);
    }

    /**
     * Updates the header first: the cooling branch when HeaderViewFactory reports cooling,
     * otherwise a reset to the normal state. Then, if the adapter exists, it re-applies the
     * clean-card rule and redraws the whole list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (headerView != null) {
            HomeFlags flags = HomeFlags.getInstance();
            if (HeaderViewFactory.isCooling()) {
                updateCoolingHeader(flags);
            } else {
                resetHeader(flags);
            }
        }
        if (adapter != null) {
            refreshCards();
            adapter.notifyDataSetChanged();
        }
        ErrorLogger.log(logTag, StringDecoder.decrypt(""));
        logCleanState();
    }

    /**
     * 根据removeCleanCard删除或刷新清理卡片
     */
    private void refreshCards() {
        // With removeCleanCard set, it scans every card and keeps the last index whose id is 10,
        // then removes that card and notifies the removal. For ids [3, 10, 5], index 1 is removed;
        // if no card has id 10, nothing happens. Otherwise it tells whichever of the three adapter
        // classes is in use to update its clean card.
        Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
        if (removeCleanCard) {
            int index = -1;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getCardId() == 10) {
                    index = i;
                }
            }
            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + index);
            if (index >= 0) {
                cards.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } else {
            if (adapter instanceof MainListAdapter2) {
                ((MainListAdapter2) adapter).updateCleanCard();
            } else if (adapter instanceof MainListAdapter) {
                ((MainListAdapter) adapter).updateCleanCard();
            } else if (adapter instanceof MainListAdapter6) {
                ((MainListAdapter6) adapter).updateCleanCard();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy, the home state is saved as (0, 0) and the guide is cleared.
        AppPrefs.getInstance().saveHomeState(0, 0);
        GuideManager.clear();
    }

    /**
     * A last cool time of 0 is treated as never cooled and shows the normal header; any other
     * value is turned into elapsed milliseconds.
     */
    private void updateCoolingHeader(HomeFlags flags) {
        if (headerView == null) {
            return;
        }
        long lastCoolTime = HeaderViewFactory.getLastCoolTime();
        if (lastCoolTime == 0L) {
            headerView.setNormalState(mainHeadLayout);
        } else {
            applyCoolingElapsed(System.currentTimeMillis() - lastCoolTime);
        }
    }

    private void applyCoolingElapsed(long elapsed) {
        if (headerView == null) {
            return;
        }
        // The cooling header stays while the elapsed time is below the factory's cooling duration.
        // For example, with a 10-minute duration, a cooling 2 minutes ago (120000 ms) still shows
        // the cooling state, while one 12 minutes ago shows normal.
        if (elapsed < HeaderViewFactory.getCoolingDuration()) {
            headerView.setCoolingState(mainHeadLayout);
        } else {
            headerView.setNormalState(mainHeadLayout);
        }
    }

    /**
     * Used when the header is not in the cooling type: it restores the normal layout and clears
     * the fourth HomeFlags flag.
     */
    private void resetHeader(HomeFlags flags) {
        if (headerView == null) {
            return;
        }
        headerView.setNormalState(mainHeadLayout);
        flags.setFourthFlag(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootLayout != null) {
            // Service setup is deferred by 500 ms after the activity is created and is skipped
            // when onCreateView produced no root.
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadServicesAsync();
                }
            }, 500L);
        }
    }

    /**
     * The clean time is stored before HomeNavigator runs the clean and opens the clean page.
     */
    private void recordCleanAndOpen() {
        ErrorLogger.warn(logTag, StringDecoder.decrypt(""));
        AppPrefs.getInstance().setLastCleanTime(System.currentTimeMillis());
        HomeNavigator.getInstance().runClean(getActivity());
        HomeNavigator.getInstance().openCleanPage();
    }

    /**
     * Marks a card only the first time: an unexposed card is flagged, the list is handed back to
     * the adapter, and only that row is redrawn. Repeat clicks on an exposed card change nothing.
     */
    private void markCardShown(int position) {
        BaseCard card = cards.get(position);
        if (!card.isExposed()) {
            card.setExposed(true);
            adapter.setCards(cards);
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onVisibleChanged(boolean active) {
        // Only logs the visibility change; it does not touch any state.
        ErrorLogger.warn(logTag, StringDecoder.decrypt("") + active);
    }

    //异步加载服务
    private void loadServicesAsync() {

        // Runs on the ExecutorUtils executor, off the UI thread. Both services share one try
        // block, so an exception during notification-service setup also skips popup-service init;
        // the exception is printed and then dropped.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                //获取服务
                try {
                    INotificationToolService notificationToolService = ARouter.getInstance().navigation(INotificationToolService.class);
                    if (notificationToolService != null) {
                        notificationToolService.init(getContext());
                        notificationToolService.refresh();
                    }

                    IPopupToolService popupToolService = ARouter.getInstance().navigation(IPopupToolService.class);
                    if (popupToolService != null) {
                        popupToolService.init();
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getPosition() {
        // Fixed value 4 returned to BaseMainFragment.
        return 4;
    }

    @Override
    public String getTitle() {
        // Clean style or clean-tab style selects the clean tab label; the two icon getters below
        // apply the same condition to pick their drawables.
        if (DeviceRomChecker.isCleanStyle() || DeviceRomChecker.isCleanTabStyle()){
            return BaseApplication.getContext().getString(R.string.home_main_clean_tab);
        }
        return BaseApplication.getContext().getString(R.string.home_main_tab);
    }

    @Override
    public Drawable getSelectedIcon() {
        if (DeviceRomChecker.isCleanStyle()||DeviceRomChecker.isCleanTabStyle()){
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.tab_clean_selected, BaseApplication.getContext().getTheme());
        }
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.home_tab_home_selected, BaseApplication.getContext().getTheme());
    }

    @Override
    public Drawable getUnselectedIcon() {
        if (DeviceRomChecker.isCleanStyle()|| DeviceRomChecker.isCleanTabStyle()){
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.tab_clean_unselected, BaseApplication.getContext().getTheme());
        }
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), R.drawable.home_tab_home, BaseApplication.getContext().getTheme());
    }

    /**
     * 打印清理状态
     */
    public void logCleanState() {
        // Reads HomeSettings.getBoolFlag and writes it to both the Android log and ErrorLogger.
        HomeSettings settings = HomeSettings.getInstance();
        Log.e(StringDecoder.decrypt(""), StringDecoder.decrypt("") + settings.getBoolFlag() + StringDecoder.decrypt("") + settings.getBoolFlag());
        ErrorLogger.log(logTag, StringDecoder.decrypt("") + settings.getBoolFlag());

    }

    /**
     * 创建adapter
     */
    private void createAdapter() {

        // Each branch builds a fresh StyleFactory, initialises it with the activity and takes both
        // cards and adapter from it. Title colour is white for styles 2 and 4 and the default
        // branch, and black for 3, 5 and 6. Only style 2, style 6 and the default branch attach a
        // CleanCardListener, and only when the factory returns the matching adapter class.
        switch (styleType) {
            case 2: {
                StyleFactory styleFactory = new StyleFactory();
                styleFactory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = styleFactory.getCards();
                adapter = styleFactory.createAdapter(cards, mainList);
                if (adapter instanceof MainListAdapter2) {
                    MainListAdapter2 adapter2 = (MainListAdapter2) adapter;
                    // On removal, it sets the static flag so refreshCards drops the card with id
                    // 10, then redraws everything. On change, it only asks the adapter to update
                    // the clean card and redraws.
                    adapter2.setCleanCardListener(new BaseAdapter.CleanCardListener() {
                        @Override
                        public void onCleanCardRemoved() {
                            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
                            //删除清理卡片
                            removeCleanCard = true;//执行删除Card并且刷新用
                            refreshCards();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCleanCardChanged() {
                            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
                            adapter2.updateCleanCard();
                            adapter.notifyDataSetChanged();
                        }

                    });
                }
                break;
            }

            case 3: {
                StyleFactory styleFactory = new StyleFactory();
                styleFactory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = styleFactory.getCards();
                adapter = styleFactory.createAdapter(cards, mainList);

                break;
            }

            case 4: {
                StyleFactory styleFactory = new StyleFactory();
                styleFactory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = styleFactory.getCards();
                adapter = styleFactory.createAdapter(cards, mainList);
                break;
            }
            case 5: {
                StyleFactory styleFactory = new StyleFactory();
                styleFactory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = styleFactory.getCards();
                adapter = styleFactory.createAdapter(cards, mainList);
                break;
            }
            case 6: {
                StyleFactory styleFactory = new StyleFactory();
                styleFactory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = styleFactory.getCards();
                adapter = styleFactory.createAdapter(cards, mainList);
                if (adapter instanceof MainListAdapter6) {
                    MainListAdapter6 adapter6 = (MainListAdapter6) adapter;
                    // Same removal and change handling as style 2, applied to MainListAdapter6.
                    adapter6.setCleanCardListener(new BaseAdapter.CleanCardListener() {
                        @Override
                        public void onCleanCardRemoved() {
                            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
                            //删除清理卡片
                            removeCleanCard = true;//执行删除Card并且刷新用
                            refreshCards();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCleanCardChanged() {
                            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
                            adapter6.updateCleanCard();
                            adapter.notifyDataSetChanged();
                        }

                    });

                }
                break;
            }
            default: {
                StyleFactory styleFactory = new StyleFactory();
                styleFactory.init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));

                cards = styleFactory.getCards();

                adapter = styleFactory.createAdapter(cards, mainList);
                if (adapter instanceof MainListAdapter) {
                    MainListAdapter adapter2 = (MainListAdapter) adapter;
                    // Same removal and change handling, applied to MainListAdapter for the default
                    // style.
                    adapter2.setCleanCardListener(new BaseAdapter.CleanCardListener() {
                        @Override
                        public void onCleanCardRemoved() {
                            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
                            //删除清理卡片
                            removeCleanCard = true;//执行删除Card并且刷新用
                            refreshCards();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCleanCardChanged() {
                            Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + removeCleanCard);
                            adapter2.updateCleanCard();
                            adapter.notifyDataSetChanged();
                        }

                    });
                }
                break;
            }
        }
    }

    /**
     * 添加一个格子
     */
    private void addCleanCard(List<BaseCard> cards) {
        // Appends a CleanCard with function type 2 to the end of the given list.
        BaseCard cleanCard = new CleanCard(getContext());
        cleanCard.setFuncType(2);
        cards.add(cleanCard);
    }

    /**
     * Asks HomeActivity to apply launch state 2 with the given tab index; it does nothing when the
     * fragment is detached or hosted by another activity.
     */
    private void switchHomeTab(int index) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).handleLaunchState(2, index);
        }
    }


    /**
     * @return 可用的Activity,不可用时返回null
     */
    public Activity getSafeActivity(){
        // Returns null both when the fragment is detached and when the activity is finishing, so
        // callers must handle null.
        Activity activity = getActivity();
        //判断一下activity是否可用
        if (activity == null || activity.isFinishing()){
            return null;
        }
        return activity;
    }

    /**
     * 执行指定类型card的功能
     *
     * @param type card的功能类型
     */
    public void triggerCardFunc(@MainFuncType int type) {
        // Gives up when there are no cards, no header view or no usable activity. Otherwise it
        // runs the click action of the first non-null card whose function type matches, and stops
        // there.
        if (cards == null || cards.isEmpty()){
            return;
        }

        if (headerView == null){
            return;
        }

        if (getSafeActivity() == null){
            return;
        }

        for (BaseCard card : cards
                ) {
            if (card == null) {
                continue;
            }
            if (card.getFuncType() == type){
                card.onClick(getSafeActivity(),headerView);
                break;
            }
        }
    }

    /**
     * Takes the first card with function type 14 as the WeatherCard, binds the bean to it and
     * redraws the list once.
     */
    private void updateWeather(WeatherBean bean) {
        for (BaseCard card : cards) {
            if (card.getFuncType() != 14) {
                continue;
            }
            ((WeatherCard) card).bindWeather(bean);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * 初始化全部cards
     */
    private void initCards() {
        // CardFlagStore.init runs before the factory builds the cards. An empty card list returns
        // early, so no clean card is appended in that case.
        CardFlagStore.init();

        createAdapter();

        if (cards.isEmpty()) {
            return;
        }


        addCleanCard(cards);
    }

    /**
     * 根据机型执行对应card的功能
     */
    private void triggerCardForStyle() {

        // For main-style codes 122, 124, 126 and 127 it runs function type 2, the type
        // addCleanCard gives the CleanCard; every other code runs function type 10. Either way,
        // the first card in list order with that type is the one triggered.
        switch (DeviceRomChecker.getMainStyle()) {
            case 122:
            case 124:
            case 126:
            case 127: {
                triggerCardFunc(2);
                break;
            }

            default: {
                triggerCardFunc(10);
                break;
            }
        }
    }

}
