package pk.velsaren.prank;

public final class R {
    public static final class anim {
        public static final int zoom_in_out=0x7f040000;
    }
    public static final class array {
        public static final int delay_array=0x7f070001;
        public static final int sound_array=0x7f070000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int image1=0x7f020001;
        public static final int image10=0x7f020002;
        public static final int image10thumb=0x7f020003;
        public static final int image11=0x7f020004;
        public static final int image11thumb=0x7f020005;
        public static final int image12=0x7f020006;
        public static final int image12thumb=0x7f020007;
        public static final int image13=0x7f020008;
        public static final int image13thumb=0x7f020009;
        public static final int image1thumb=0x7f02000a;
        public static final int image2=0x7f02000b;
        public static final int image2thumb=0x7f02000c;
        public static final int image3=0x7f02000d;
        public static final int image3thumb=0x7f02000e;
        public static final int image4=0x7f02000f;
        public static final int image4thumb=0x7f020010;
        public static final int image5=0x7f020011;
        public static final int image5thumb=0x7f020012;
        public static final int image6=0x7f020013;
        public static final int image6thumb=0x7f020014;
        public static final int image7=0x7f020015;
        public static final int image7thumb=0x7f020016;
        public static final int image8=0x7f020017;
        public static final int image8thumb=0x7f020018;
        public static final int image9=0x7f020019;
        public static final int image9thumb=0x7f02001a;
        public static final int img=0x7f02001b;
        public static final int terror1=0x7f02001c;
        public static final int terror1thumb=0x7f02001d;
        public static final int terror2=0x7f02001e;
        public static final int terror2thumb=0x7f02001f;
        public static final int terror3=0x7f020020;
        public static final int terror3thumb=0x7f020021;
        public static final int terror4=0x7f020022;
        public static final int terror4thumb=0x7f020023;
        public static final int terror5=0x7f020024;
        public static final int terror5thumb=0x7f020025;
    }
    public static final class id {
        public static final int ad=0x7f080003;
        public static final int contact_location=0x7f080002;
        public static final int contact_name=0x7f080000;
        public static final int contact_number=0x7f080001;
        public static final int gallery=0x7f080004;
        public static final int preview_button=0x7f080007;
        public static final int scare=0x7f08000b;
        public static final int schedule_button=0x7f080008;
        public static final int screenunlock_button=0x7f080009;
        public static final int send_prank=0x7f08000a;
        public static final int spinner_delay=0x7f080006;
        public static final int spinner_sound=0x7f080005;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
        public static final int main=0x7f030001;
        public static final int scare=0x7f030002;
    }
    public static final class raw {
        public static final int scream1=0x7f050000;
        public static final int scream2=0x7f050001;
        public static final int scream3=0x7f050002;
        public static final int scream4=0x7f050003;
        public static final int scream5=0x7f050004;
        public static final int scream6=0x7f050005;
    }
    public static final class string {
        public static final int app_contact=0x7f060006;
        public static final int app_name=0x7f060000;
        public static final int confirm_sms=0x7f060009;
        public static final int delay=0x7f060008;
        public static final int prank_delay=0x7f060002;
        public static final int prank_preview=0x7f060001;
        public static final int prank_schedule=0x7f060003;
        public static final int prank_unlock=0x7f060004;
        public static final int send_prank=0x7f060005;
        public static final int sound=0x7f060007;
    }
    public static final class styleable {
        public static final int[] HelloGallery={
            0x0101004c
        };
        public static final int HelloGallery_android_galleryItemBackground=0;
    };
}
