/*
 * Supplies fixed operator lists for the recharge screens and maps a numeric operator id to an icon
 * resource. Each list method builds a new ArrayList on every call, so a caller can change its copy
 * without affecting later calls. Every list starts with a "Select Operator" entry whose code is
 * "-1", so position 0 means no choice has been made. getPrepaidOperators is static, while the
 * electricity, DTH and postpaid lists and getOperatorIcon need an instance; the no-argument
 * constructor does nothing.
 */
package com.lanbefen.recharge;

import in.co.elrovo.R;

import java.util.ArrayList;

public class OperatorCatalog {

    /**
     * Static, so every user of the class shares one list for the life of the process. Its element
     * type is Object, so readers must cast what they take out.
     */
    public static ArrayList<Object> operatorCache = new ArrayList<>();


    public OperatorCatalog() {



    }


    /**
     * Returns the prepaid operators.
     */
    public static ArrayList<Operator> getPrepaidOperators() {

        // Entries are returned in the order they are added here, with the placeholder first.
        ArrayList<Operator> prepaidList = new ArrayList<>();

        prepaidList.add(new Operator("Select Operator", "-1", R.mipmap.ic_launcher_logo));
        prepaidList.add(new Operator("AIRTEL", "2", R.mipmap.airtel));
        prepaidList.add(new Operator("IDEA", "6", R.mipmap.idea));
        prepaidList.add(new Operator("VODAFONE", "21", R.mipmap.vodafone));
        prepaidList.add(new Operator("JIO", "15", R.mipmap.jio));
        prepaidList.add(new Operator("BSNL SPECIAL", "37", R.mipmap.bsnl));
        // This entry and the one above share the same mipmap icon but carry different codes, "37"
        // and "7".
        prepaidList.add(new Operator("BSNL NORMAL", "7", R.mipmap.bsnl));

        prepaidList.add(new Operator("DOCOMO", "1", R.mipmap.docomo));
        prepaidList.add(new Operator("DOCOMO SPECIAL", "39", R.mipmap.docomo));




        return prepaidList;

    }


    /**
     * Returns the electricity operators.
     */
    public ArrayList<Operator> getElectricityOperators() {


        // Holds only the placeholder and one operator, code "10".
        ArrayList<Operator> elecList = new ArrayList<>();

        elecList.add(new Operator("Select Operator", "-1", R.mipmap.ic_launcher_logo));
        elecList.add(new Operator("MSEB", "10", R.mipmap.mseb));

        return elecList;

    }


    /**
     * Returns the DTH operators.
     */
    public ArrayList<Operator> getDthOperators() {

        // The entry with code "4" uses the same mipmap icon as code "2" in the prepaid list.
        ArrayList<Operator> DTHList = new ArrayList<>();
        DTHList.add(new Operator("Select Operator", "-1", R.mipmap.ic_launcher_logo));
        DTHList.add(new Operator("AIRTEL DTH", "4", R.mipmap.airtel));
        DTHList.add(new Operator("DISH TV", "28", R.mipmap.dishtv));
        DTHList.add(new Operator("SUN TV", "30", R.mipmap.sundirect));
        DTHList.add(new Operator("BIG TV", "29", R.mipmap.big));
        DTHList.add(new Operator("TATA SKY", "5", R.mipmap.tatasky));
        DTHList.add(new Operator("Videocon D2H", "8", R.mipmap.videocondth));

        return DTHList;


    }

    /**
     * Returns the postpaid operators.
     */
    public ArrayList<Operator> getPostpaidOperators() {

        // The placeholder comes first, followed by five operators, each with its own string code.
        ArrayList<Operator> postpaidList = new ArrayList<>();

        postpaidList.add(new Operator("Select Operator", "-1", R.mipmap.ic_launcher_logo));
        postpaidList.add(new Operator("AIRTEL POSTPAID", "34", R.mipmap.airtel));
        postpaidList.add(new Operator("IDEA POSTPAID", "32", R.mipmap.idea));

        postpaidList.add(new Operator("VODAFONE POSTPAID", "27", R.mipmap.vodafone));
        postpaidList.add(new Operator("DOCOMO POSTPAID", "31", R.mipmap.docomo));
        postpaidList.add(new Operator("BSNL POSTPAID", "19", R.mipmap.bsnl));


        return postpaidList;

    }


    /**
     * Compares opid with each listed id in turn and returns the icon of the first match. These
     * icons come from R.drawable, while the lists use mipmap icons. The lists pass codes as
     * strings, so "21" there corresponds to 21 here.
     */
    public int getOperatorIcon(int opid) {
        int operatorIcon = R.mipmap.operater;

        // Several ids share one icon, such as 37 and 7, or 1 and 39, so an icon alone does not
        // identify an operator. Ids 36 and 25 are mapped to the R.mipmap.operater default
        // explicitly.
        if (opid == 2)
            operatorIcon = R.drawable.airtel;
        else if (opid == 6)
            operatorIcon = R.drawable.idea;
        else if (opid == 21)
            operatorIcon = R.drawable.vodafone;
        else if (opid == 37)     // bsnl special
            operatorIcon = R.drawable.bsnl;
        else if (opid == 7)
            operatorIcon = R.drawable.bsnl;
        else if (opid == 17)
            operatorIcon = R.drawable.sundirect;
        else if (opid == 18)
            operatorIcon = R.drawable.indicom;
        else if (opid == 1)
            operatorIcon = R.drawable.docomo;
        else if (opid == 39)
            operatorIcon = R.drawable.docomo;//docomo special
        else if (opid == 3)
            operatorIcon = R.drawable.uninor;
        else if (opid == 20)
            operatorIcon = R.drawable.uninor;
        else if (opid == 22)
            operatorIcon = R.drawable.aircel;
        else if (opid == 15)
            operatorIcon = R.drawable.jio;
        else if (opid == 26)
            operatorIcon = R.drawable.mtnl;
        else if (opid == 16)
            operatorIcon = R.drawable.mtnl;
        else if (opid == 13)
            operatorIcon = R.drawable.mts;
        else if (opid == 36)
            operatorIcon = R.mipmap.operater;
        else if (opid == 25)
            operatorIcon = R.mipmap.operater;
        else if (opid == 4)
            operatorIcon = R.drawable.airtel;
        else if (opid == 28)
            operatorIcon = R.drawable.dishtv;
        else if (opid == 30)
            operatorIcon = R.drawable.sundirect;
        else if (opid == 29)
            operatorIcon = R.drawable.bigtv;
        else if (opid == 5)
            operatorIcon = R.drawable.tatasky;
        else if (opid == 8)
            operatorIcon = R.drawable.videocondth;
        else if (opid == 66)
            operatorIcon = R.drawable.airtel;
        else if (opid == 67)
            operatorIcon = R.drawable.mtnl;
        else if (opid == 68)
            operatorIcon = R.drawable.bsnl;
        else if (opid == 44)
            operatorIcon = R.drawable.mseb;
        else if (opid == 10)
            operatorIcon = R.drawable.mseb;
        else if (opid == 71)
            operatorIcon = R.drawable.reliance_energy;
        else if (opid == 48)
            operatorIcon = R.drawable.bses_rajdhani;
        else if (opid == 49)
            operatorIcon = R.drawable.bses_yamuna;
        else if (opid == 50)
            operatorIcon = R.drawable.ndpl;
        else if (opid == 45)
            operatorIcon = R.drawable.brihan_mumbai_electric_supply;
        else if (opid == 41)
            operatorIcon = R.drawable.rvvnl;
        else if (opid == 11)
            operatorIcon = R.drawable.torrent;
        else if (opid == 74)
            operatorIcon = R.drawable.banglor;
        else if (opid == 42)
            operatorIcon = R.drawable.mpmkvvlbl;
        else if (opid == 51)
            operatorIcon = R.drawable.npcl;
        else if (opid == 43)
            operatorIcon = R.drawable.mppkvvi;
        else if (opid == 72)
            operatorIcon = R.drawable.calcuttaelectricity;
        else if (opid == 73)
            operatorIcon = R.drawable.cseb;
        else if (opid == 47)
            operatorIcon = R.drawable.ipcl;
        else if (opid == 46)
            operatorIcon = R.drawable.juscl;
        else if (opid == 52)
            operatorIcon = R.drawable.t;
        else if (opid == 33)
            operatorIcon = R.drawable.aircel;
        else if (opid == 34)
            operatorIcon = R.drawable.airtel;
        else if (opid == 32)
            operatorIcon = R.drawable.idea;
        else if (opid == 35)
            operatorIcon = R.drawable.reliance;
        else if (opid == 27)
            operatorIcon = R.drawable.vodafone;
        else if (opid == 31)
            operatorIcon = R.drawable.docomo;
        else if (opid == 19)
            operatorIcon = R.drawable.bsnl;
        else if (opid == 56)
            operatorIcon = R.drawable.airtel;
        else if (opid == 55)
            operatorIcon = R.drawable.idea;
        else if (opid == 54)
            operatorIcon = R.drawable.vodafone;
        else if (opid == 9)
            operatorIcon = R.drawable.photon;
        else if (opid == 4)
            operatorIcon = R.drawable.reliance;


        // An id with no branch, such as 99 or the placeholder's -1, gets the R.mipmap.operater
        // default set at the top.
        return operatorIcon;

    }


}
