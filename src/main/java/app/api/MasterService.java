package app.api;

import ee.k_2;
import ee.o_2;

public interface MasterService {

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("GetSchoolInfo")
    be.b_2<p8.o_2> getSchoolInfo(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("SubmitAdmissionForm")
    be.b_2<p8.o_2> submitAdmissionForm(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("ListOfOccupations")
    be.b_2<p8.o_2> listOfOccupations(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("InitialLoginV3")
    be.b_2<p8.o_2> initialLoginV3(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("GetVideos")
    be.b_2<p8.o_2> getVideos(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("Login1")
    be.b_2<p8.o_2> login1(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("SubmitRegisteredEnquiry")
    be.b_2<p8.o_2> submitRegisteredEnquiry(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("GetBatchMasterList")
    be.b_2<p8.o_2> getBatchMasterList(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("LogBadRequests")
    be.b_2<p8.o_2> logBadRequests(@ee.a_2 p8.o_2 jsonObject);

    @k_2({"API-KEY:YOUR_API_KEY"})
    @o_2("RegisterAlumni")
    be.b_2<p8.o_2> registerAlumni(@ee.a_2 p8.o_2 jsonObject);
}
