// Stand-in for the app's real server (not part of the app): the stand-in backend's seed data
// (/backend/seed.json on the class path), held in memory.
package backend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Seed {
    /** Login refuses an AndroidVersion below this ("Please update android version"). */
    @SerializedName("MinAndroidVersion") public String minAndroidVersion;
    @SerializedName("MinRecharge") public double minRecharge;
    @SerializedName("MaxRecharge") public double maxRecharge;
    @SerializedName("Users") public List<User> users = new ArrayList<>();
    @SerializedName("Operators") public List<Operator> operators = new ArrayList<>();

    public static class Operator {
        /** The code the app's OperatorCatalog sends as OperatorId. */
        @SerializedName("OperatorID") public String operatorId;
        @SerializedName("OperatorName") public String operatorName;
        /** Prepaid, Postpaid, DTH or Electricity. */
        @SerializedName("Service") public String service;
    }
}
