/*
 * Reuses HospitalAppointmentFragment with its inherited type field set to Doctor.
 */
package digi.coders.atmpharmacy.fragments;

public class DoctorAppointmentFragment extends HospitalAppointmentFragment {

    public DoctorAppointmentFragment() {
        type = "Doctor";
    }
}
