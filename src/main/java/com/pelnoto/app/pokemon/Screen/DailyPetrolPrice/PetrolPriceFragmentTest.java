/*
 * Fragment that, once its activity exists, looks up a list view and progress bar from its layout
 * and then parses a built-in text block of car-garage listings into ParseAutoGarage records. The
 * text is a run of '%'-terminated segments in name, address, phone order. getDataFromHtml walks it
 * character by character, drops segments that are empty, short numbers or web addresses, and fills
 * one record's fields in turn. Each phone segment completes a record, which is tagged with city
 * "HCM", passed to saveInBackground and replaced by a fresh record; parsing stops after 44 records
 * or at the end of the text.
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnoto.app.pokemon.Object.ParseAutoGarage;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.ItemCustom.CustomZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class PetrolPriceFragmentTest extends BaseChildFragment {
    public ListView listView;
    public ProgressBar progressBar;
    public View view;
    public CustomZoomImageView imgViewPetrolPrice;
    public ProgressBar progressBarImage;

    @Override
    protected int getLayoutId() {
        // The layout behind this id must contain lvPetrolPrices and progressBar, which initView
        // looks up by id.
        return R.layout.fragment_petrol_price;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view is read here because getView returns the fragment's layout only after it has
        // been created; it must be assigned before initView, which reads the field.
        view = getView();
        initView();
        loadData();
    }

    public void initView() {
        listView = (ListView) view.findViewById(R.id.lvPetrolPrices);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }


    public void loadData() {
        String s = "Cty cp XNK&DV ôtô Mặt trời mọc (Honda Cộng Hòa)%18 Cộng Hòa, P4, Q.Tân Bình%88116868%CN Cty TNHH Sài Gòn ôtô%104 Phổ Quang, F2, Q.Tân Bình, HCM%838442795%Công ty Cổ Phần Ôtô Việt%296 Lê Trọng Tấn, P. Tân Thạnh, Q. Tân Phú, Tp.HCM%(08) 3812 7979%http://www.otoviet.com.vnCông ty CP Ô tô Âu Châu (Euro Auto)%808 Nguyễn Văn Linh, Q.7, TP. HCM%08 54110072%http://otopro.com.vnCông ty Lâm Phong%230-232, Trần Hưng Đạo, Phường Nguyễn Cư Trinh, Quận 1%(84-8) 39 201 551%Công ty TNHH bảo trì sửa chữa ô tô Earth Việt Nam%422, Phan Văn Trị, Phường 7, Quận 5, Hồ Chí Minh%(84-8) 38 384 511%Công ty TNHH Hoàng Xa%85 Hoàng Quốc Việt, Quận 7, TP.HCM%8.54339382%Công ty TNHH MTV Đông Hải (XN CK ôtô Miền Đông)%số 2450 QL1A Trung Mỹ Tây, Q12, HCM%8.38831152%Công ty TNHH Ôtô Minh Nguyệt%722 Điện Biên Phủ, P.22, Q.Bình Thạnh, TP.HCM%(+84) 35127269%http://www.otominhnguyet.com.vnCông ty TNHH Ôtô Minh Phương%297A Ung Văn Khiêm P25 Q.Bình Thạnh Tp HCM - HCM%909912538%Công ty TNHH sửa chữa ôtô Hùng%549-551, Phan Văn Trị, Phường 7, Quận 5, Hồ Chí Minh%(84-8) 39 234 698%Công ty TNHH Thành Hưng%70 Nguyễn Văn Lượng, F10, Quận Gò Vấp%8.62929666%Công ty TNHH Thương Mại Dịch Vụ XNK Tân Thế Giới Ô Tô%783 Kinh Dương Vương, Phường An Lạc, Quận Bình Tân, TPHCM.%(083)752.7184/5%Cty cp ôtô Phú Đạt%B6/4E Trần Đại Nghĩa, Tân Kiên, Bình Chánh, HCM%838771410%Cty cp TM ôtô Toàn Cầu%29 Nguyễn Trọng Lội, P4, Q.Tân Bình, Tp.HCM%8.39717888%Cty cp TMDV ôtô Kim Phát%19 Nhất Chí Mai, P.13, Q.Tân Bình, HCM (đ/c xưởng 04 Trường Chinh, P15, Q.Tân Bình, HCM)%822130066%Cty cp Vân Nam%522 QL13, P.Hiệp Bình Phước, Thủ Đức, HCM%08.37270982-5%Cty TNHH Cơ Khí Ô Tô Phạm Gia%Số 216B Nguyễn Thái Bình, Q.Tân Bình, HCM%8.394854%Cty TNHH Cơ khí ôtô Minh Đức%106/10 Điện Biên Phủ- P.17- Q.Bình Thạnh- Tp.HCM%835099989%CTY TNHH DV Ô TÔ BÌNH AN%936 Âu Cơ, Phường 14,Quận Tân Bình, Tp HCM - HCM%08 3949 3230%Cty TNHH Toyota HIROSHIMA Tân Cảng%220 Bis, đường Điện Biên Phủ, P22, Bình Thạch%835123939%Daihatsu Thành Phát%72-74, Phó Cơ Điều, Phường 4, Quận 11, Hồ Chí Minh%(84-8) 39 554 884%DNTN Ô tô & Cứu hộ Vinh Quang%Số 718 BIS, Kinh Dương Vương, Quận 6, HCM%08. 37516320%Gara 161 Lê Hồng Phong%161 Lê Hồng Phong, P. 3, Q. 5 - TP HCM%0903 808 525%Gara Bách Tâm%452 Nguyễn Văn Linh, P. Tân Phú, Q.7 - TP HCM%902787766%Gara ô tô Bá Thành%5B Phạm Ngũ Lão, P.03 - Q. Gò Vấp - TP HCM%08 2244 3739%Gara ô tô Kim Phát%Số 4 Trường Chinh, P.15 - Q.Tân Bình - TP HCM%08 2213 0066%Gara ô tô Kỹ Nghệ Việt%2A Đường 15, KP 4, P. Linh Trung, Q. Thủ Đức - TP HCM%08 3724 5301%Gara ô tô Phạm Gia%216B Nguyễn Thái Bình, P.12 - Q.Tân Bình - TP HCM%08 3948 5400%Gara ô tô Tân Thanh%QL1A - Trường Sơn, Linh Trung - Q.Thủ Đức - TP HCM%08 3724 5440%Gara ô tô Toàn Cầu%2 Bis Phạm Phú Thứ, P. 11, Q. Tân Bình - TP HCM%08 3971 7888%Gara sửa chữa ô tô Western Ford%530 Kinh Dương Vương, P. An Lạc, Q. Bình Tân - TP HCM%0916 000 555%Gara Thần Châu%189 Cống Quỳnh, P.Nguyển Cư Trinh, Q.1 - TP HCM%0946 14 2345%Garage Ngô Tuyết%387, An Dương Vương, Phường 3, Quận 5, Hồ Chí Minh%(84-8) 38 390 416%Garage ô tô Hiệp Cường%579A, Sư Vạn Hạnh, Phường 13, Quận 10,Hồ Chí Minh%(84-8) 38 629 193%GARAGE Ô TÔ HIỆP CƯỜNG%581 SƯ VẠN HẠNH P 13 Q 10 TP HỒ CHÍ MINH - HCM%909930856%GARAGE Ô TÔ PHẠM HÀO%572 - 574 Cộng Hòa, Phường 13, Quận Tân Bình - TP HCM%08 3539 9328%Garage Ôtô Vũ An%177 Thoại Ngọc Hầu, P. Phú Thạnh, Q. Tân Phú, TP.HCM%933443765%Garage Tiến Phát%356-358, An Dương Vương, Phường 4, Quận 5, HCM%(84-8) 38 352 658%Salon Auto Chính Hùng%265-267, An Dương Vương, Phường 3, Quận 5, HCM%(84-8) 38 335 421%Salon Auto Vinh%435-437, An Dương Vương, Phường 3, Quận 5, HCM%0903 931 525%Xưởng sửa chữa bảo trì ô tô%221, Huỳnh Mẫn Đạt, Phường 9, Quận 5, Hồ Chí Minh%(84-8) 38 357 212%";

        // The constant ends with '%', so the inner scan in getDataFromHtml finds a terminator for
        // its last segment too.
        getDataFromHtml(s);
    }

    // Removes a '%' that is directly followed by another '%' (or by two more when doubleLetter is set)
    public String collapseDelimiters(String input, boolean doubleLetter) {
        String regex = "(%)(?=\\1" + (doubleLetter ? "{2}" : "") + ")";
        return input.replaceAll(regex, "");
    }


    /**
     * Fills name, then address, then phone from the kept segments, e.g. "A%B%5%123%" gives name
     * "A", address "B", skips "5" as a number below 90, and takes "123" as the phone.
     */
    public void getDataFromHtml(String data) {
        List<ParseAutoGarage> parseAutoGarageList = new ArrayList<>();
        ParseAutoGarage parseAutoGarage = new ParseAutoGarage();
        // Line breaks are stripped first so they never become part of a name, address or phone.
        String s = data.replaceAll("\n", "");
        Log.i("getDataFromHtml", "" + s);
        // Starting at -1 makes the first i++ land on index 0; afterwards each i++ steps past the
        // '%' that ended the previous segment.
        int i = -1;
        // charAt(0) throws on an empty string, so the input must be non-empty; the value read here
        // is overwritten before use.
        char ch = s.charAt(0);
        int count = 0;
        // Stops after 44 completed records even if more text remains; the length check ends the
        // loop once the last '%' has been consumed.
        while (count < 44 && i + 1 < s.length()) {
            i++;
            ch = s.charAt(i);
            String building = "";
            // Collects characters up to the next '%'; two '%' in a row yield an empty segment,
            // which the filter below skips.
            while (ch != '%') {
                building += ch;
                i++;
                ch = s.charAt(i);
            }
            // a web address that runs straight into the next name is cut off, keeping the name
            building = building.replaceFirst("^http://[\\w./-]*\\.vn", "");
            // skip empty segments, short numbers and web addresses
            if (building.equals("") || ( TextUtils.isDigitsOnly(building) && Integer.valueOf(building) < 90 )  || building.contains("www") || building.contains(".com") || building.contains(".vn")) {
                // A phone such as "88116868" is digits only but not below 90, so it is kept;
                // continue returns to the outer loop, whose i++ moves past this segment's '%'.
                continue;
            }
            // A field still unset (null) is filled next, so a segment's role depends only on how
            // many kept segments came before it in the current record.
            if (parseAutoGarage.getName() == null) {
                parseAutoGarage.setName(building);
            } else if (parseAutoGarage.getAddress() == null) {
                parseAutoGarage.setAddress(building);
            } else if (parseAutoGarage.getPhone() == null) {
                parseAutoGarage.setPhone(building);
                // Every record gets the same city, since the text has no city segment.
                parseAutoGarage.setCity("HCM");
                parseAutoGarage.saveInBackground();
                parseAutoGarageList.add(parseAutoGarage);
                // A new object is needed so the next name does not overwrite the record just saved
                // and added to the list.
                parseAutoGarage = new ParseAutoGarage();
                count++;
            }
        }
    }
}
