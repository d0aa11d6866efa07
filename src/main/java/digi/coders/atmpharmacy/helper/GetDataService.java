/*
 * Retrofit declaration of the app's server calls: Retrofit builds the implementation, and each
 * method returns an unstarted Call that runs once through execute() or enqueue() and must be
 * cloned to run again. Most are form-encoded POSTs whose @Field parameters go in the request body,
 * while a flag travels either in the path's query string or, for ManageUserApi.php, as a body
 * field the caller fills. Replies arrive either as a Gson JsonArray or as raw String text. Paths
 * are relative and resolve against the base URL of whichever Retrofit instance creates this
 * interface.
 */
package digi.coders.atmpharmacy.helper;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GetDataService {
    /**
     * All ManageUserApi.php calls share one path and put the caller's action in the flag field;
     * forgotOtp, resendOtp, updatedUser and logout send only flag and Mobile, so the flag value
     * alone tells their requests apart.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<JsonArray> login(@Field("flag") String login, @Field("Mobile") String mobile, @Field("Password") String password);

    /**
     * The reply is read as a plain String, so the Retrofit instance needs a converter that
     * produces String; a null argument, such as an absent ReferalCode, leaves that field out of
     * the body.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> manageUser(@Field("flag") String add, @Field("Name") String name, @Field("Mobile") String mobile, @Field("City") String city, @Field("Email") String email, @Field("Password") String password, @Field("ReferalCode") String ref);

    /**
     * OTP is sent as a String, so leading zeros such as in "0123" are kept.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<JsonArray> otpVerification(@Field("flag") String otp_verify, @Field("Mobile") String mobile, @Field("OTP") String otp);

    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> forgotOtp(@Field("flag") String forgot_password, @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> resendOtp(@Field("flag") String resend_otp, @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> forgotOtpVerify(@Field("flag") String forgot_otp_verify, @Field("Mobile") String mobile, @Field("OTP") String otp);

    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> resetPassword(@Field("flag") String reset_password, @Field("Mobile") String mobile, @Field("Password") String password);

    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<JsonArray> updatedUser(@Field("flag") String recreate, @Field("Mobile") String mobile);

    /**
     * Here flag is fixed in the query string while BloodBankId goes in the form body, so one
     * request carries parameters in both places.
     */
    @FormUrlEncoded
    @POST("ManageBloodBankApi.php?flag=Blood")
    Call<JsonArray> bloodGroup(@Field("BloodBankId") String bloodBankId);

    @FormUrlEncoded
    @POST("ManageHospitalApi.php?flag=Category")
    Call<JsonArray> hospitalTestCategory(@Field("HospitalId") String hosp);

    @FormUrlEncoded
    @POST("ManageHospitalApi.php?flag=Test")
    Call<JsonArray> hospitalTest(@Field("HospitalId") String hosp, @Field("TestCategory") String testCategory);

    @FormUrlEncoded
    @POST("ManagePathologyApi.php?flag=Category")
    Call<JsonArray> pathologyTestCategory(@Field("PathologyId") String pathologyId);

    @FormUrlEncoded
    @POST("ManagePathologyApi.php?flag=LabTest")
    Call<JsonArray> pathologyLabTest(@Field("PathologyId") String pathologyId, @Field("TestCategory") String testCategory);



    /**
     * Same path as pharmacyCategory; the flag value plus the extra CategoryId field separate the
     * two requests.
     */
    @FormUrlEncoded
    @POST("ManageUtilitiesApi.php")
    Call<JsonArray> pharmacySubcategory(@Field("flag") String subcat, @Field("Type") String type, @Field("CategoryId") String category);

    @FormUrlEncoded
    @POST("ManageUtilitiesApi.php")
    Call<JsonArray> pharmacyCategory(@Field("flag") String category, @Field("Type") String type);

    /**
     * ProductShowWithId narrows by both category and subcategory ids, while pharmacyAllProduct
     * below sends only Type.
     */
    @FormUrlEncoded
    @POST("ManageProductApi.php?flag=ProductShowWithId")
    Call<JsonArray> pharmacyProduct(@Field("CategoryId") String category, @Field("SubcategoryId") String subcat, @Field("Type") String type);

    @FormUrlEncoded
    @POST("ManageProductApi.php?flag=ProductShow")
    Call<JsonArray> pharmacyAllProduct(@Field("Type") String type);

    @FormUrlEncoded
    @POST("ManageProductApi.php?flag=SimilarProduct")
    Call<JsonArray> pharmacySimilarProduct(@Field("Type") String type, @Field("ProductId") String id);

    /**
     * Qty goes as text such as "2", not a number; like every cart call here, this pairs Type with
     * Mobile.
     */
    @FormUrlEncoded
    @POST("ManageCartApi.php?flag=Add")
    Call<String> addToCart(@Field("Type") String type, @Field("Mobile") String mobile, @Field("ProductId") String productId, @Field("Qty") String qty);
    @GET("ManageServicesApi.php")
    Call<JsonArray> getServices();

    @FormUrlEncoded
    @POST("ManageCartApi.php?flag=Count")
    Call<String> cartItemCount(@Field("Type") String type, @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("ManageCartApi.php?flag=Show")
    Call<JsonArray> showCart(@Field("Type") String type, @Field("Mobile") String mobile);

    @GET("ManageDoctorApi.php?flag=Specialization")
    Call<JsonArray> getDoctorSpecialization();

    @FormUrlEncoded
    @POST("ManageDoctorApi.php?flag=Doctor")
    Call<JsonArray> getDoctor(@Field("SpecializationId") String specializationId);

    @GET("ManageHospitalApi.php?flag=Hospital")
    Call<JsonArray> getHospital();

    @GET("ManagePathologyApi.php?flag=Pathology")
    Call<JsonArray> getPathology();

    /**
     * The HomePageApi.php calls take no arguments and differ only by the flag in their query
     * string.
     */
    @GET("HomePageApi.php?flag=BloodBank")
    Call<JsonArray> popularBloodBank();

    @GET("HomePageApi.php?flag=Doctor")
    Call<JsonArray> popularDoctor();

    @GET("HomePageApi.php?flag=Hospital")
    Call<JsonArray> popularHospital();

    @GET("HomePageApi.php?flag=Generic")
    Call<JsonArray> popularGeneric();

    @GET("HomePageApi.php?flag=Pathology")
    Call<JsonArray> popularPathology();

    @GET("HomePageApi.php?flag=Medicine")
    Call<JsonArray> popularMedicine();

    @GET("HomePageApi.php?flag=Surgical")
    Call<JsonArray> popularSurgical();

    @GET("ManageBloodBankApi.php?flag=BloodBank")
    Call<JsonArray> getBloodBank();

    @GET("SliderApi.php")
    Call<JsonArray> slider();

    /**
     * Mobile and mobile are two distinct form fields because names are case-sensitive; keep the
     * first and fifth arguments in order, since both are Strings.
     */
    @FormUrlEncoded
    @POST("ManageAppointmentApi.php?flag=Appointment")
    Call<JsonArray> bookAppointment(@Field("Mobile") String mobile, @Field("type_id") String type_id, @Field("type") String type, @Field("name") String name, @Field("mobile") String m, @Field("email") String email, @Field("dob") String dob, @Field("gender") String gender, @Field("a_date") String date, @Field("a_time") String time, @Field("reason") String reason);

    /**
     * Same case-sensitive pair as bookAppointment, with Mobile first and mobile sixth.
     */
    @FormUrlEncoded
    @POST("ManageBookingApi.php?flag=Booking")
    Call<JsonArray> bookTestAndBlood(@Field("Mobile") String mobile, @Field("lab_id") String lab_id, @Field("tb_id") String tb_id, @Field("type") String type, @Field("name") String name, @Field("mobile") String m, @Field("dob") String dob, @Field("gender") String gender, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("ManageAppointmentApi.php?flag=MyAppointment")
    Call<JsonArray> getAppointment(@Field("Mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("ManageBookingApi.php?flag=MyBooking")
    Call<JsonArray> getBooking(@Field("Mobile") String mobile, @Field("type") String type);

    /**
     * Cancel replies with text, while the neighbouring order calls return a JsonArray.
     */
    @FormUrlEncoded
    @POST("ManageOrdersApi.php?flag=Cancel")
    Call<String> myOrderCancel(@Field("Type") String type, @Field("Mobile") String mobile, @Field("OrderId") String order_id);

    /**
     * Subtotal, Amount and DeliveryCharge travel as text, for example "250.00", exactly as the
     * caller formats them.
     */
    @FormUrlEncoded
    @POST("ManageOrdersApi.php?flag=COD")
    Call<JsonArray> pharmacyCOD(@Field("Type") String type, @Field("Mobile") String mobile, @Field("Coupon") String coupon, @Field("Subtotal") String subtotal, @Field("Amount") String amount, @Field("DeliveryCharge") String delivery_charge, @Field("Prescription") String pres);

    /**
     * Same fields as pharmacyCOD, plus Status and Txnid for the online payment result.
     */
    @FormUrlEncoded
    @POST("ManageOrdersApi.php?flag=ONLINE")
    Call<JsonArray> pharmacyOnline(@Field("Type") String type, @Field("Mobile") String mobile, @Field("Coupon") String coupon, @Field("Subtotal") String subtotal, @Field("Amount") String amount, @Field("DeliveryCharge") String delivery_charge, @Field("Prescription") String pres, @Field("Status") String status, @Field("Txnid") String txnid);

    /**
     * The coupon check sends the current Subtotal with the code; it is a separate request from the
     * Coupon field sent when the order is placed.
     */
    @FormUrlEncoded
    @POST("ManageOfferApi.php?flag=ApplyCoupon")
    Call<JsonArray> pharmacyApplyCoupon(@Field("Type") String type, @Field("Mobile") String mobile, @Field("Subtotal") String subtotal, @Field("Coupon") String coupon);


    /**
     * Nine String parameters are filled by position; mobile2 maps to AltMobile and pin to PinCode,
     * and a swapped argument still compiles.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> editAddress(@Field("flag") String edit, @Field("Mobile") String mobile, @Field("AltMobile") String mobile2, @Field("FullName") String fullname, @Field("Address") String address, @Field("City") String city, @Field("Area") String area, @Field("State") String state, @Field("PinCode") String pin);

    @GET("ManageNotification.php?flag=Show")
    Call<JsonArray> getNotification();

    @FormUrlEncoded
    @POST("ManageOrdersApi.php?flag=MyOrdersDetails")
    Call<JsonArray> myOrdersDetail(@Field("Type") String type, @Field("OrderId") String order_id, @Field("Mobile") String mobile);

    /**
     * Returns a JsonArray where editAddress returns text, though both use ManageUserApi.php with a
     * caller-chosen flag.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<JsonArray> getAddress(@Field("flag") String address, @Field("Mobile") String mobile);

    /**
     * Prescription is a single text field, so an image has to be turned into a string, such as
     * Base64, before this call.
     */
    @FormUrlEncoded
    @POST("ManagePrescriptionApi.php?flag=NewPrescription")
    Call<String> sendPrescription(@Field("Mobile") String mobile, @Field("Prescription") String image, @Field("Description") String description, @Field("Type") String type, @Field("TypeId") String typeId);

    @FormUrlEncoded
    @POST("ManagePrescriptionApi.php?flag=MyPrescription")
    Call<JsonArray> myPrescription(@Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("ManagePrescriptionApi.php?flag=Cancel")
    Call<String> myPrescriptionCancel(@Field("Mobile") String mobile, @Field("OrderId") String orderId);

    @FormUrlEncoded
    @POST("ManagePrescriptionApi.php?flag=MyPrescriptionBill")
    Call<JsonArray> myPrescriptionBill(@Field("Mobile") String mobile, @Field("PrescriptionId") String prescriptionId);

    /**
     * Delivery details go with the prescription order as nine text fields; the online variant
     * below adds Status and Txnid.
     */
    @FormUrlEncoded
    @POST("ManagePrescriptionApi.php?flag=COD")
    Call<JsonArray> myPrescriptionCOD(@Field("Mobile") String mobile, @Field("OrderId") String orderId, @Field("Name") String name, @Field("Phone") String phone, @Field("Address") String address, @Field("Area") String area, @Field("City") String city, @Field("Pincode") String pincode, @Field("State") String state);

    @FormUrlEncoded
    @POST("ManagePrescriptionApi.php?flag=ONLINE")
    Call<JsonArray> myPrescriptionOnline(@Field("Mobile") String mobile, @Field("OrderId") String orderId, @Field("Name") String name, @Field("Phone") String phone, @Field("Address") String address, @Field("Area") String area, @Field("City") String city, @Field("Pincode") String pincode, @Field("State") String state, @Field("Status") String status, @Field("Txnid") String txnid);

    /**
     * dp is sent as a text field, like every other value here.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> profileUpdate(@Field("flag") String profile, @Field("Mobile") String mobile, @Field("City") String city, @Field("Name") String name, @Field("dp") String dp, @Field("Email") String email);

    /**
     * Sends CurrentPassword alongside NewPassword, unlike resetPassword, which sends a single
     * Password field.
     */
    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> changePassword(@Field("flag") String reset_password, @Field("Mobile") String mobile, @Field("CurrentPassword") String current_password, @Field("NewPassword") String new_password);

    @FormUrlEncoded
    @POST("ManageUserApi.php")
    Call<String> logout(@Field("flag") String logout, @Field("Mobile") String mobile);

    /**
     * TrackingApi.php takes only the OrderId, with no Mobile or Type.
     */
    @FormUrlEncoded
    @POST("TrackingApi.php")
    Call<JsonArray> trackOrder(@Field("OrderId") String orderId);

    @FormUrlEncoded
    @POST("FindReferrerApi.php")
    Call<JsonArray> findRef(@Field("ReferalCode") String referralCode);

    @FormUrlEncoded
    @POST("MyReferrelApi.php")
    Call<JsonArray> myRef(@Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("DeliveryChargeApi.php")
    Call<JsonArray> deliveryCharge(@Field("Mobile") String mobile);

    /**
     * All eight fields use lowercase names such as mobile and pincode, unlike the capitalised
     * names on most other endpoints.
     */
    @FormUrlEncoded
    @POST("OldAgeApi.php?flag=Add")
    Call<JsonArray> OldAge(@Field("name") String name, @Field("mobile") String mobile, @Field("age") String age, @Field("gender") String gender, @Field("city") String city, @Field("address") String address, @Field("pincode") String pincode, @Field("description") String description);

    @FormUrlEncoded
    @POST("ManageOrdersApi.php?flag=MyOrders")
    Call<JsonArray> myOrders(@Field("Type") String type, @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("ManageOfferApi.php?flag=Offers")
    Call<JsonArray> getOffers(@Field("Type") String type);

    /**
     * The reply is read as a String, like the other text replies, so it needs the same
     * String-producing converter.
     */
    @FormUrlEncoded
    @POST("UserStatusApi.php")
    Call<String> userStatus(@Field("Mobile") String mobile);
}
