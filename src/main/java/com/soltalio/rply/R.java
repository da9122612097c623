package com.soltalio.rply;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
  }

  public static final class array {
    private array() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}
  }

  public static final class font {
    private font() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class interpolator {
    private interpolator() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class menu {
    private menu() {}
  }

  public static final class mipmap {
    private mipmap() {}
  }

  public static final class navigation {
    private navigation() {}
  }

  public static final class plurals {
    private plurals() {}
  }

  public static final class raw {
    private raw() {}
  }

  public static final class string {
    public static final int define_AboutLibraries=0x7f130044;

    public static final int define_fastadapter=0x7f130045;

    public static final int define_license_Apache_2_0=0x7f130046;

    public static final int define_license_BSD_2_Clause=0x7f130047;

    public static final int define_license_BSD_3_Clause=0x7f130048;

    public static final int define_license_asdkl=0x7f130049;

    public static final int define_license_cc0_1_0=0x7f13004a;

    public static final int define_license_mit=0x7f13004b;

    public static final int define_plu_androidx_activity__activity=0x7f13004c;

    public static final int define_plu_androidx_activity__activity_ktx=0x7f13004d;

    public static final int define_plu_androidx_annotation__annotation=0x7f13004e;

    public static final int define_plu_androidx_annotation__annotation_experimental=0x7f13004f;

    public static final int define_plu_androidx_appcompat__appcompat=0x7f130050;

    public static final int define_plu_androidx_appcompat__appcompat_resources=0x7f130051;

    public static final int define_plu_androidx_arch_core__core_common=0x7f130052;

    public static final int define_plu_androidx_arch_core__core_runtime=0x7f130053;

    public static final int define_plu_androidx_asynclayoutinflater__asynclayoutinflater=0x7f130054;

    public static final int define_plu_androidx_browser__browser=0x7f130055;

    public static final int define_plu_androidx_cardview__cardview=0x7f130056;

    public static final int define_plu_androidx_collection__collection=0x7f130057;

    public static final int define_plu_androidx_collection__collection_ktx=0x7f130058;

    public static final int define_plu_androidx_constraintlayout__constraintlayout=0x7f130059;

    public static final int define_plu_androidx_coordinatorlayout__coordinatorlayout=0x7f13005a;

    public static final int define_plu_androidx_core__core=0x7f13005b;

    public static final int define_plu_androidx_core__core_ktx=0x7f13005c;

    public static final int define_plu_androidx_cursoradapter__cursoradapter=0x7f13005d;

    public static final int define_plu_androidx_customview__customview=0x7f13005e;

    public static final int define_plu_androidx_databinding__databinding_adapters=0x7f13005f;

    public static final int define_plu_androidx_databinding__databinding_common=0x7f130060;

    public static final int define_plu_androidx_databinding__databinding_runtime=0x7f130061;

    public static final int define_plu_androidx_databinding__viewbinding=0x7f130062;

    public static final int define_plu_androidx_documentfile__documentfile=0x7f130063;

    public static final int define_plu_androidx_drawerlayout__drawerlayout=0x7f130064;

    public static final int define_plu_androidx_dynamicanimation__dynamicanimation=0x7f130065;

    public static final int define_plu_androidx_emoji__emoji=0x7f130066;

    public static final int define_plu_androidx_emoji__emoji_appcompat=0x7f130067;

    public static final int define_plu_androidx_exifinterface__exifinterface=0x7f130068;

    public static final int define_plu_androidx_fragment__fragment=0x7f130069;

    public static final int define_plu_androidx_fragment__fragment_ktx=0x7f13006a;

    public static final int define_plu_androidx_interpolator__interpolator=0x7f13006b;

    public static final int define_plu_androidx_legacy__legacy_support_core_ui=0x7f13006c;

    public static final int define_plu_androidx_legacy__legacy_support_core_utils=0x7f13006d;

    public static final int define_plu_androidx_legacy__legacy_support_v4=0x7f13006e;

    public static final int define_plu_androidx_lifecycle__lifecycle_common=0x7f13006f;

    public static final int define_plu_androidx_lifecycle__lifecycle_common_java8=0x7f130070;

    public static final int define_plu_androidx_lifecycle__lifecycle_extensions=0x7f130071;

    public static final int define_plu_androidx_lifecycle__lifecycle_livedata=0x7f130072;

    public static final int define_plu_androidx_lifecycle__lifecycle_livedata_core=0x7f130073;

    public static final int define_plu_androidx_lifecycle__lifecycle_livedata_core_ktx=0x7f130074;

    public static final int define_plu_androidx_lifecycle__lifecycle_process=0x7f130075;

    public static final int define_plu_androidx_lifecycle__lifecycle_runtime=0x7f130076;

    public static final int define_plu_androidx_lifecycle__lifecycle_runtime_ktx=0x7f130077;

    public static final int define_plu_androidx_lifecycle__lifecycle_service=0x7f130078;

    public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel=0x7f130079;

    public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel_ktx=0x7f13007a;

    public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel_savedstate=0x7f13007b;

    public static final int define_plu_androidx_loader__loader=0x7f13007c;

    public static final int define_plu_androidx_localbroadcastmanager__localbroadcastmanager=0x7f13007d;

    public static final int define_plu_androidx_media__media=0x7f13007e;

    public static final int define_plu_androidx_navigation__navigation_common=0x7f13007f;

    public static final int define_plu_androidx_navigation__navigation_common_ktx=0x7f130080;

    public static final int define_plu_androidx_navigation__navigation_fragment=0x7f130081;

    public static final int define_plu_androidx_navigation__navigation_fragment_ktx=0x7f130082;

    public static final int define_plu_androidx_navigation__navigation_runtime=0x7f130083;

    public static final int define_plu_androidx_navigation__navigation_runtime_ktx=0x7f130084;

    public static final int define_plu_androidx_navigation__navigation_ui=0x7f130085;

    public static final int define_plu_androidx_navigation__navigation_ui_ktx=0x7f130086;

    public static final int define_plu_androidx_print__print=0x7f130087;

    public static final int define_plu_androidx_recyclerview__recyclerview=0x7f130088;

    public static final int define_plu_androidx_savedstate__savedstate=0x7f130089;

    public static final int define_plu_androidx_slidingpanelayout__slidingpanelayout=0x7f13008a;

    public static final int define_plu_androidx_swiperefreshlayout__swiperefreshlayout=0x7f13008b;

    public static final int define_plu_androidx_transition__transition=0x7f13008c;

    public static final int define_plu_androidx_vectordrawable__vectordrawable=0x7f13008d;

    public static final int define_plu_androidx_vectordrawable__vectordrawable_animated=0x7f13008e;

    public static final int define_plu_androidx_versionedparcelable__versionedparcelable=0x7f13008f;

    public static final int define_plu_androidx_viewpager2__viewpager2=0x7f130090;

    public static final int define_plu_androidx_viewpager__viewpager=0x7f130091;

    public static final int define_plu_codes_side__andcolorpicker=0x7f130092;

    public static final int define_plu_com_airbnb_android__epoxy=0x7f130093;

    public static final int define_plu_com_airbnb_android__epoxy_annotations=0x7f130094;

    public static final int define_plu_com_airbnb_android__mvrx=0x7f130095;

    public static final int define_plu_com_android_billingclient__billing=0x7f130096;

    public static final int define_plu_com_android_billingclient__billing_ktx=0x7f130097;

    public static final int define_plu_com_chibatching_kotpref__initializer=0x7f130098;

    public static final int define_plu_com_chibatching_kotpref__kotpref=0x7f130099;

    public static final int define_plu_com_esotericsoftware__kryo=0x7f13009a;

    public static final int define_plu_com_esotericsoftware__minlog=0x7f13009b;

    public static final int define_plu_com_esotericsoftware__reflectasm=0x7f13009c;

    public static final int define_plu_com_facebook_shimmer__shimmer=0x7f13009d;

    public static final int define_plu_com_github_badoo_mvicore__mvicore=0x7f13009e;

    public static final int define_plu_com_github_badoo_mvicore__mvicore_android=0x7f13009f;

    public static final int define_plu_com_github_badoo_mvicore__mvicore_diff=0x7f1300a0;

    public static final int define_plu_com_github_bumptech_glide__annotations=0x7f1300a1;

    public static final int define_plu_com_github_bumptech_glide__disklrucache=0x7f1300a2;

    public static final int define_plu_com_github_bumptech_glide__gifdecoder=0x7f1300a3;

    public static final int define_plu_com_github_bumptech_glide__glide=0x7f1300a4;

    public static final int define_plu_com_github_ibrahimsn98__CirclesLoadingView=0x7f1300a5;

    public static final int define_plu_com_github_jinatonic_confetti__confetti=0x7f1300a6;

    public static final int define_plu_com_github_mmin18__realtimeblurview=0x7f1300a7;

    public static final int define_plu_com_github_razir_progressbutton__progressbutton=0x7f1300a8;

    public static final int define_plu_com_github_zawadz88_materialpopupmenu__material_popup_menu=0x7f1300a9;

    public static final int define_plu_com_google_android_datatransport__transport_api=0x7f1300aa;

    public static final int define_plu_com_google_android_datatransport__transport_backend_cct=0x7f1300ab;

    public static final int define_plu_com_google_android_datatransport__transport_runtime=0x7f1300ac;

    public static final int define_plu_com_google_android_gms__play_services_ads_identifier=0x7f1300ad;

    public static final int define_plu_com_google_android_gms__play_services_auth_api_phone=0x7f1300ae;

    public static final int define_plu_com_google_android_gms__play_services_base=0x7f1300af;

    public static final int define_plu_com_google_android_gms__play_services_basement=0x7f1300b0;

    public static final int define_plu_com_google_android_gms__play_services_cloud_messaging=0x7f1300b1;

    public static final int define_plu_com_google_android_gms__play_services_measurement=0x7f1300b2;

    public static final int define_plu_com_google_android_gms__play_services_measurement_api=0x7f1300b3;

    public static final int define_plu_com_google_android_gms__play_services_measurement_base=0x7f1300b4;

    public static final int define_plu_com_google_android_gms__play_services_measurement_impl=0x7f1300b5;

    public static final int define_plu_com_google_android_gms__play_services_measurement_sdk=0x7f1300b6;

    public static final int define_plu_com_google_android_gms__play_services_measurement_sdk_api=0x7f1300b7;

    public static final int define_plu_com_google_android_gms__play_services_safetynet=0x7f1300b8;

    public static final int define_plu_com_google_android_gms__play_services_stats=0x7f1300b9;

    public static final int define_plu_com_google_android_gms__play_services_tasks=0x7f1300ba;

    public static final int define_plu_com_google_android_material__material=0x7f1300bb;

    public static final int define_plu_com_google_android_play__core=0x7f1300bc;

    public static final int define_plu_com_google_auto_value__auto_value_annotations=0x7f1300bd;

    public static final int define_plu_com_google_code_findbugs__jsr305=0x7f1300be;

    public static final int define_plu_com_google_code_gson__gson=0x7f1300bf;

    public static final int define_plu_com_google_dagger__dagger=0x7f1300c0;

    public static final int define_plu_com_google_errorprone__error_prone_annotations=0x7f1300c1;

    public static final int define_plu_com_google_firebase__firebase_abt=0x7f1300c2;

    public static final int define_plu_com_google_firebase__firebase_analytics=0x7f1300c3;

    public static final int define_plu_com_google_firebase__firebase_annotations=0x7f1300c4;

    public static final int define_plu_com_google_firebase__firebase_appcheck_interop=0x7f1300c5;

    public static final int define_plu_com_google_firebase__firebase_auth=0x7f1300c6;

    public static final int define_plu_com_google_firebase__firebase_auth_interop=0x7f1300c7;

    public static final int define_plu_com_google_firebase__firebase_common=0x7f1300c8;

    public static final int define_plu_com_google_firebase__firebase_common_ktx=0x7f1300c9;

    public static final int define_plu_com_google_firebase__firebase_components=0x7f1300ca;

    public static final int define_plu_com_google_firebase__firebase_config=0x7f1300cb;

    public static final int define_plu_com_google_firebase__firebase_core=0x7f1300cc;

    public static final int define_plu_com_google_firebase__firebase_crashlytics=0x7f1300cd;

    public static final int define_plu_com_google_firebase__firebase_database_collection=0x7f1300ce;

    public static final int define_plu_com_google_firebase__firebase_datatransport=0x7f1300cf;

    public static final int define_plu_com_google_firebase__firebase_encoders=0x7f1300d0;

    public static final int define_plu_com_google_firebase__firebase_encoders_json=0x7f1300d1;

    public static final int define_plu_com_google_firebase__firebase_encoders_proto=0x7f1300d2;

    public static final int define_plu_com_google_firebase__firebase_firestore=0x7f1300d3;

    public static final int define_plu_com_google_firebase__firebase_firestore_ktx=0x7f1300d4;

    public static final int define_plu_com_google_firebase__firebase_iid_interop=0x7f1300d5;

    public static final int define_plu_com_google_firebase__firebase_inappmessaging=0x7f1300d6;

    public static final int define_plu_com_google_firebase__firebase_inappmessaging_display=0x7f1300d7;

    public static final int define_plu_com_google_firebase__firebase_installations=0x7f1300d8;

    public static final int define_plu_com_google_firebase__firebase_installations_interop=0x7f1300d9;

    public static final int define_plu_com_google_firebase__firebase_measurement_connector=0x7f1300da;

    public static final int define_plu_com_google_firebase__firebase_messaging=0x7f1300db;

    public static final int define_plu_com_google_firebase__firebase_perf=0x7f1300dc;

    public static final int define_plu_com_google_firebase__protolite_well_known_types=0x7f1300dd;

    public static final int define_plu_com_google_flatbuffers__flatbuffers_java=0x7f1300de;

    public static final int define_plu_com_google_guava__failureaccess=0x7f1300df;

    public static final int define_plu_com_google_guava__guava=0x7f1300e0;

    public static final int define_plu_com_google_guava__listenablefuture=0x7f1300e1;

    public static final int define_plu_com_google_j2objc__j2objc_annotations=0x7f1300e2;

    public static final int define_plu_com_google_protobuf__protobuf_javalite=0x7f1300e3;

    public static final int define_plu_com_cylerel_core__core2=0x7f1300e4;

    public static final int define_plu_com_ironsource_aura_oneadapter__oneadapter=0x7f1300e5;

    public static final int define_plu_com_jakewharton_rxbinding3__rxbinding=0x7f1300e6;

    public static final int define_plu_com_jakewharton_rxbinding3__rxbinding_core=0x7f1300e7;

    public static final int define_plu_com_jakewharton_rxbinding3__rxbinding_material=0x7f1300e8;

    public static final int define_plu_com_jakewharton_rxrelay2__rxrelay=0x7f1300e9;

    public static final int define_plu_com_jfrog_bintray_gradle__gradle_bintray_plugin=0x7f1300ea;

    public static final int define_plu_com_louiscad_splitties__splitties_activities=0x7f1300eb;

    public static final int define_plu_com_louiscad_splitties__splitties_activities_android=0x7f1300ec;

    public static final int define_plu_com_louiscad_splitties__splitties_alertdialog_appcompat=0x7f1300ed;

    public static final int define_plu_com_louiscad_splitties__splitties_alertdialog_appcompat_android=0x7f1300ee;

    public static final int define_plu_com_louiscad_splitties__splitties_alertdialog_appcompat_coroutines=0x7f1300ef;

    public static final int define_plu_com_louiscad_splitties__splitties_alertdialog_appcompat_coroutines_android=0x7f1300f0;

    public static final int define_plu_com_louiscad_splitties__splitties_alertdialog_material=0x7f1300f1;

    public static final int define_plu_com_louiscad_splitties__splitties_alertdialog_material_android=0x7f1300f2;

    public static final int define_plu_com_louiscad_splitties__splitties_appctx=0x7f1300f3;

    public static final int define_plu_com_louiscad_splitties__splitties_appctx_android=0x7f1300f4;

    public static final int define_plu_com_louiscad_splitties__splitties_bitflags=0x7f1300f5;

    public static final int define_plu_com_louiscad_splitties__splitties_bitflags_jvm=0x7f1300f6;

    public static final int define_plu_com_louiscad_splitties__splitties_bundle=0x7f1300f7;

    public static final int define_plu_com_louiscad_splitties__splitties_bundle_android=0x7f1300f8;

    public static final int define_plu_com_louiscad_splitties__splitties_collections=0x7f1300f9;

    public static final int define_plu_com_louiscad_splitties__splitties_collections_jvm=0x7f1300fa;

    public static final int define_plu_com_louiscad_splitties__splitties_coroutines=0x7f1300fb;

    public static final int define_plu_com_louiscad_splitties__splitties_coroutines_jvm=0x7f1300fc;

    public static final int define_plu_com_louiscad_splitties__splitties_dimensions=0x7f1300fd;

    public static final int define_plu_com_louiscad_splitties__splitties_dimensions_android=0x7f1300fe;

    public static final int define_plu_com_louiscad_splitties__splitties_experimental=0x7f1300ff;

    public static final int define_plu_com_louiscad_splitties__splitties_experimental_jvm=0x7f130100;

    public static final int define_plu_com_louiscad_splitties__splitties_fragmentargs=0x7f130101;

    public static final int define_plu_com_louiscad_splitties__splitties_fragmentargs_android=0x7f130102;

    public static final int define_plu_com_louiscad_splitties__splitties_fragments=0x7f130103;

    public static final int define_plu_com_louiscad_splitties__splitties_fragments_android=0x7f130104;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_appcompat=0x7f130105;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_appcompat_android=0x7f130106;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_appcompat_with_views_dsl=0x7f130107;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_appcompat_with_views_dsl_android=0x7f130108;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_base=0x7f130109;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_base_android=0x7f13010a;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_base_with_views_dsl=0x7f13010b;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_base_with_views_dsl_android=0x7f13010c;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_material_components=0x7f13010d;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_material_components_android=0x7f13010e;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_material_components_with_views_dsl=0x7f13010f;

    public static final int define_plu_com_louiscad_splitties__splitties_fun_pack_android_material_components_with_views_dsl_android=0x7f130110;

    public static final int define_plu_com_louiscad_splitties__splitties_initprovider=0x7f130111;

    public static final int define_plu_com_louiscad_splitties__splitties_initprovider_android=0x7f130112;

    public static final int define_plu_com_louiscad_splitties__splitties_intents=0x7f130113;

    public static final int define_plu_com_louiscad_splitties__splitties_intents_android=0x7f130114;

    public static final int define_plu_com_louiscad_splitties__splitties_lifecycle_coroutines=0x7f130115;

    public static final int define_plu_com_louiscad_splitties__splitties_lifecycle_coroutines_android=0x7f130116;

    public static final int define_plu_com_louiscad_splitties__splitties_mainhandler=0x7f130117;

    public static final int define_plu_com_louiscad_splitties__splitties_mainhandler_android=0x7f130118;

    public static final int define_plu_com_louiscad_splitties__splitties_mainthread=0x7f130119;

    public static final int define_plu_com_louiscad_splitties__splitties_mainthread_android=0x7f13011a;

    public static final int define_plu_com_louiscad_splitties__splitties_material_colors=0x7f13011b;

    public static final int define_plu_com_louiscad_splitties__splitties_material_colors_android=0x7f13011c;

    public static final int define_plu_com_louiscad_splitties__splitties_material_lists=0x7f13011d;

    public static final int define_plu_com_louiscad_splitties__splitties_material_lists_android=0x7f13011e;

    public static final int define_plu_com_louiscad_splitties__splitties_permissions=0x7f13011f;

    public static final int define_plu_com_louiscad_splitties__splitties_permissions_android=0x7f130120;

    public static final int define_plu_com_louiscad_splitties__splitties_preferences=0x7f130121;

    public static final int define_plu_com_louiscad_splitties__splitties_preferences_android=0x7f130122;

    public static final int define_plu_com_louiscad_splitties__splitties_resources=0x7f130123;

    public static final int define_plu_com_louiscad_splitties__splitties_resources_android=0x7f130124;

    public static final int define_plu_com_louiscad_splitties__splitties_snackbar=0x7f130125;

    public static final int define_plu_com_louiscad_splitties__splitties_snackbar_android=0x7f130126;

    public static final int define_plu_com_louiscad_splitties__splitties_systemservices=0x7f130127;

    public static final int define_plu_com_louiscad_splitties__splitties_systemservices_android=0x7f130128;

    public static final int define_plu_com_louiscad_splitties__splitties_toast=0x7f130129;

    public static final int define_plu_com_louiscad_splitties__splitties_toast_android=0x7f13012a;

    public static final int define_plu_com_louiscad_splitties__splitties_views=0x7f13012b;

    public static final int define_plu_com_louiscad_splitties__splitties_views_android=0x7f13012c;

    public static final int define_plu_com_louiscad_splitties__splitties_views_appcompat=0x7f13012d;

    public static final int define_plu_com_louiscad_splitties__splitties_views_appcompat_android=0x7f13012e;

    public static final int define_plu_com_louiscad_splitties__splitties_views_cardview=0x7f13012f;

    public static final int define_plu_com_louiscad_splitties__splitties_views_cardview_android=0x7f130130;

    public static final int define_plu_com_louiscad_splitties__splitties_views_coroutines=0x7f130131;

    public static final int define_plu_com_louiscad_splitties__splitties_views_coroutines_android=0x7f130132;

    public static final int define_plu_com_louiscad_splitties__splitties_views_coroutines_material=0x7f130133;

    public static final int define_plu_com_louiscad_splitties__splitties_views_coroutines_material_android=0x7f130134;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl=0x7f130135;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_android=0x7f130136;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_appcompat=0x7f130137;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_appcompat_android=0x7f130138;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_constraintlayout=0x7f130139;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_constraintlayout_android=0x7f13013a;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_coordinatorlayout=0x7f13013b;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_coordinatorlayout_android=0x7f13013c;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_material=0x7f13013d;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_material_android=0x7f13013e;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_recyclerview=0x7f13013f;

    public static final int define_plu_com_louiscad_splitties__splitties_views_dsl_recyclerview_android=0x7f130140;

    public static final int define_plu_com_louiscad_splitties__splitties_views_material=0x7f130141;

    public static final int define_plu_com_louiscad_splitties__splitties_views_material_android=0x7f130142;

    public static final int define_plu_com_louiscad_splitties__splitties_views_recyclerview=0x7f130143;

    public static final int define_plu_com_louiscad_splitties__splitties_views_recyclerview_android=0x7f130144;

    public static final int define_plu_com_louiscad_splitties__splitties_views_selectable=0x7f130145;

    public static final int define_plu_com_louiscad_splitties__splitties_views_selectable_android=0x7f130146;

    public static final int define_plu_com_louiscad_splitties__splitties_views_selectable_appcompat=0x7f130147;

    public static final int define_plu_com_louiscad_splitties__splitties_views_selectable_appcompat_android=0x7f130148;

    public static final int define_plu_com_louiscad_splitties__splitties_views_selectable_constraintlayout=0x7f130149;

    public static final int define_plu_com_louiscad_splitties__splitties_views_selectable_constraintlayout_android=0x7f13014a;

    public static final int define_plu_com_soltalio_arch__core3=0x7f13014b;

    public static final int define_plu_com_soltalio_arch__firebase_extensions=0x7f13014c;

    public static final int define_plu_com_soltalio_arch__ui=0x7f13014d;

    public static final int define_plu_com_mikepenz__aboutlibraries_core=0x7f13014e;

    public static final int define_plu_com_mikepenz__fastadapter=0x7f13014f;

    public static final int define_plu_com_novoda__bintray_release=0x7f130150;

    public static final int define_plu_com_snapchat_kit_sdk__bitmoji=0x7f130151;

    public static final int define_plu_com_snapchat_kit_sdk__core=0x7f130152;

    public static final int define_plu_com_snapchat_kit_sdk__creative=0x7f130153;

    public static final int define_plu_com_snapchat_kit_sdk__login=0x7f130154;

    public static final int define_plu_com_squareup_okhttp3__okhttp=0x7f130155;

    public static final int define_plu_com_squareup_okhttp__okhttp=0x7f130156;

    public static final int define_plu_com_squareup_okio__okio=0x7f130157;

    public static final int define_plu_com_squareup_picasso__picasso=0x7f130158;

    public static final int define_plu_com_squareup_retrofit2__converter_gson=0x7f130159;

    public static final int define_plu_com_squareup_retrofit2__converter_wire=0x7f13015a;

    public static final int define_plu_com_squareup_retrofit2__retrofit=0x7f13015b;

    public static final int define_plu_com_squareup_wire__wire_runtime=0x7f13015c;

    public static final int define_plu_com_uber_autodispose__autodispose=0x7f13015d;

    public static final int define_plu_com_uber_autodispose__autodispose_android=0x7f13015e;

    public static final int define_plu_com_uber_autodispose__autodispose_android_archcomponents=0x7f13015f;

    public static final int define_plu_com_uber_autodispose__autodispose_lifecycle=0x7f130160;

    public static final int define_plu_com_uber_autodispose__autodispose_lifecycle_ktx=0x7f130161;

    public static final int define_plu_de_javakaffee__kryo_serializers=0x7f130162;

    public static final int define_plu_io_coil_kt__coil=0x7f130163;

    public static final int define_plu_io_coil_kt__coil_base=0x7f130164;

    public static final int define_plu_io_grpc__grpc_android=0x7f130165;

    public static final int define_plu_io_grpc__grpc_api=0x7f130166;

    public static final int define_plu_io_grpc__grpc_context=0x7f130167;

    public static final int define_plu_io_grpc__grpc_core=0x7f130168;

    public static final int define_plu_io_grpc__grpc_okhttp=0x7f130169;

    public static final int define_plu_io_grpc__grpc_protobuf_lite=0x7f13016a;

    public static final int define_plu_io_grpc__grpc_stub=0x7f13016b;

    public static final int define_plu_io_objectbox__objectbox_android=0x7f13016c;

    public static final int define_plu_io_objectbox__objectbox_java=0x7f13016d;

    public static final int define_plu_io_objectbox__objectbox_java_api=0x7f13016e;

    public static final int define_plu_io_objectbox__objectbox_kotlin=0x7f13016f;

    public static final int define_plu_io_objectbox__objectbox_rxjava=0x7f130170;

    public static final int define_plu_io_paperdb__paperdb=0x7f130171;

    public static final int define_plu_io_reactivex_rxjava2__rxandroid=0x7f130172;

    public static final int define_plu_io_reactivex_rxjava2__rxjava=0x7f130173;

    public static final int define_plu_io_reactivex_rxjava2__rxkotlin=0x7f130174;

    public static final int define_plu_javax_inject__javax_inject=0x7f130175;

    public static final int define_plu_org_checkerframework__checker_compat_qual=0x7f130176;

    public static final int define_plu_org_greenrobot__essentials=0x7f130177;

    public static final int define_plu_org_jetbrains__annotations=0x7f130178;

    public static final int define_plu_org_jetbrains_kotlin__kotlin_android_extensions_runtime=0x7f130179;

    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib=0x7f13017a;

    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_common=0x7f13017b;

    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk7=0x7f13017c;

    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk8=0x7f13017d;

    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_android=0x7f13017e;

    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_core=0x7f13017f;

    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_core_jvm=0x7f130180;

    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_reactive=0x7f130181;

    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_rx2=0x7f130182;

    public static final int define_plu_org_kodein_di__kodein_di_conf_jvm=0x7f130183;

    public static final int define_plu_org_kodein_di__kodein_di_core_jvm=0x7f130184;

    public static final int define_plu_org_kodein_di__kodein_di_framework_android_core=0x7f130185;

    public static final int define_plu_org_kodein_di__kodein_di_framework_android_x=0x7f130186;

    public static final int define_plu_org_kodein_di__kodein_di_generic_jvm=0x7f130187;

    public static final int define_plu_org_objenesis__objenesis=0x7f130188;

    public static final int define_plu_org_ow2_asm__asm=0x7f130189;

    public static final int define_plu_org_reactivestreams__reactive_streams=0x7f13018a;

    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    private styleable() {}
  }

  public static final class xml {
    private xml() {}
  }
}
