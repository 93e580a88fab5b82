package app.ixvoto.tv.setup;

public final class R {
    public static final class style { public static final int AppTheme = 0x7f050000; }
    public static final class string { public static final int home_override_description = 0x7f040000, home_override_label = 0x7f040001; }
    public static final class xml { public static final int home_override_service = 0x7f060000; }
    public static final class raw { public static final int hhos_web_logo = 0x7f030000, lucide_license = 0x7f030001, manrope_license = 0x7f030002, manrope_web = 0x7f030003; }
    public static final class font { public static final int manrope_regular = 0x7f020002, manrope_medium = 0x7f020001, manrope_semibold = 0x7f020003, manrope_bold = 0x7f020000; }
    public static final class drawable { public static final int banner = 0x7f010000, hhos_horizontal_primary = 0x7f010001, hhos_horizontal_reverse = 0x7f010002, hhos_mark_navy = 0x7f010003, icon = 0x7f010004, retreat = 0x7f010005, tv_icon_activities = 0x7f010006, tv_icon_arrow = 0x7f010007, tv_icon_back = 0x7f010008, tv_icon_bar = 0x7f010009, tv_icon_calendar = 0x7f01000a,
            tv_icon_cloud = 0x7f01000b, tv_icon_compass = 0x7f01000c, tv_icon_departure = 0x7f01000d, tv_icon_faq = 0x7f01000e, tv_icon_fog = 0x7f01000f, tv_icon_groceries = 0x7f010010, tv_icon_home = 0x7f010011, tv_icon_message = 0x7f010012, tv_icon_moon = 0x7f010013, tv_icon_phone = 0x7f010014,
            tv_icon_pin = 0x7f010015, tv_icon_rain = 0x7f010016, tv_icon_restaurant = 0x7f010017, tv_icon_snow = 0x7f010018, tv_icon_storm = 0x7f010019, tv_icon_sun = 0x7f01001a, tv_icon_watch = 0x7f01001b, tv_icon_wifi = 0x7f01001c; }
}
