/*
 * Screen for editing the logged-in user's profile. After the view is created it closes if no one
 * is logged in; otherwise it fills the fields from the current LoginResult profile. The gender,
 * district, birthday and fishing-years pickers each write both the text field and the profile
 * object. The avatar is picked by camera or gallery with a square crop, uploaded through
 * ImageUploader, and its returned key stored in the profile. Saving copies the typed fields into
 * the profile, builds a ProfileBody, sends it through ApiClient, and on success updates
 * UserManager and closes.
 */
package com.syrerex.veltetia.my;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.rey.material.widget.Button;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.dialog.AddressPickerDialog;
import com.syrerex.veltetia.dialog.DatePickerDialog;
import com.syrerex.veltetia.dialog.PhotoPickDialog;
import com.syrerex.veltetia.dialog.WheelPickerDialog;
import com.syrerex.veltetia.main.TakePhotoFragment;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.mod.upload.ImageUploader;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.request.body.ProfileBody;
import com.syrerex.veltetia.utils.AppStorage;
import com.syrerex.veltetia.utils.DistrictLoader;
import com.syrerex.veltetia.utils.ImageLoader;
import com.veltetia.common.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class EditProfileFragment extends TakePhotoFragment {

    /**
     * Order matters: the index plus 1 is stored as sex, so the first entry is saved as 1 and the
     * second as 2.
     */
    private static String[] genderOptions = new String[] {"男", "女"};

    /**
     * Position plus 1 is stored, so "1年" is saved as "1" and the last entry, at position 10, as
     * "11".
     */
    private static String[] fishingYearsOptions = new String[] {
            "1年", "2年", "3年", "4年",
            "5年", "6年", "7年", "8年",
            "9年", "10年", "10年以上"
    };

    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.tv_sex)
    EditText mTvSex;
    @BindView(R.id.tv_district)
    EditText mTvDistrict;
    @BindView(R.id.tv_birthday)
    EditText mTvBirthday;
    @BindView(R.id.tv_fishing_years)
    EditText mTvFishingYears;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_desc)
    EditText mTvDesc;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    private TakePhoto takePhoto;
    private CropOptions cropOptions;

    /**
     * Ids from the most recent district selection; null until one is picked.
     */
    private int[] districtIds = null;

    /**
     * Set by showProfile and edited in place by the picker callbacks and buildProfileBody before
     * the save request.
     */
    private LoginResult.ProfileBean profile;

    /**
     * Carries an empty arguments bundle.
     */
    public static EditProfileFragment newInstance() {
        Bundle args = new Bundle();

        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar("个人信息", R.id.toolbar);
        setHomeAsUpEnabled(true);

        // Guards showProfile, which dereferences the stored LoginResult and its profile.
        if (!Modules.getUserManager().isLoggedIn()) {
            close();
        }

        else {
            showProfile(Modules.getUserManager().getLoginResult());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus.
        hideKeyboard();
    }

    /**
     * Needs a non-null result with a non-null profile.
     */
    private void showProfile(LoginResult result) {
        profile = result.getProfile();

        ImageLoader.showAvatar(profile.getAvatar(), mIvUserIcon);

        mTvUserName.setText(profile.getName());
        mTvSex.setText(profile.sexString());
        mTvDistrict.setText(profile.districtString());
        mTvBirthday.setText(profile.getBirthday());
        mTvFishingYears.setText(profile.fishingYearsFormat());
        mTvPhone.setText(profile.getPhone());
        mTvDesc.setText(profile.getDesc());
    }

    @OnClick({R.id.tv_birthday, R.id.tv_sex,
            R.id.tv_fishing_years, R.id.tv_district,
            R.id.iv_user_icon, R.id.btn_save})
    public void onClick(View view) {
        // One handler for every clickable view, choosing the action by view id.
        switch (view.getId()) {
            case R.id.btn_save:
                saveProfile();
                break;

            case R.id.iv_user_icon:
                showAvatarPicker();
                break;

            case R.id.tv_sex:
                showGenderPicker();
                break;

            case R.id.tv_district:
                showDistrictPicker();
                break;

            case R.id.tv_birthday:
                showBirthdayPicker();
                break;

            case R.id.tv_fishing_years:
                showFishingYearsPicker();
                break;

        }
    }

    private void showDistrictPicker() {
        AddressPickerDialog dialog = new AddressPickerDialog(activity, DistrictLoader.loadDistricts());
        dialog.setOnAddressSelectedListener(this::onDistrictSelected);
        dialog.show();
    }

    /**
     * The district list replaces the profile's district, and buildProfileBody later sends
     * profile.districtId().
     */
    void onDistrictSelected(List district, int[] ids, String address) {
        profile.setDistrict(district);
        districtIds = ids;
        mTvDistrict.setText(address);
    }

    private void showAvatarPicker() {
        PhotoPickDialog dialog = new PhotoPickDialog(activity);
        dialog.setClickListener(this::onPhotoSourceSelected);
        dialog.show();
    }

    void onPhotoSourceSelected(View v) {
        // Camera and gallery both crop into the same file. getTakePhoto is called before its
        // arguments are evaluated, so cropOptions is set by the time it is read.
        Uri imageUri = Uri.fromFile(new File(AppStorage.getCropImagePath()));
        switch (v.getId()) {
            case R.id.layout_camera:
                //拍照
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
                break;

            case R.id.layout_album:
                //从相册选择
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
                break;
            default:
                break;
        }
    }

    private void showGenderPicker() {
        WheelPickerDialog dialog = new WheelPickerDialog(activity, Arrays.asList(genderOptions));
        dialog.setOnItemSelectedListener(this::onGenderSelected);
        dialog.show();
    }

    void onGenderSelected(WheelPicker picker, Object data, int position) {
        // Position 0 stores 1 and position 1 stores 2.
        profile.setSex(position + 1);
        mTvSex.setText(genderOptions[position]);
    }

    private void showBirthdayPicker() {
        DatePickerDialog dialog = new DatePickerDialog(activity);
        dialog.setOnDateSelectedListener(this::onBirthdaySelected);
        dialog.show();
    }

    /**
     * The date string is stored exactly as the dialog gives it.
     */
    void onBirthdaySelected(String date) {
        mTvBirthday.setText(date);
        profile.setBirthday(date);
    }

    private void showFishingYearsPicker() {
        WheelPickerDialog dialog = new WheelPickerDialog(activity, Arrays.asList(fishingYearsOptions));
        dialog.setOnItemSelectedListener(this::onFishingYearsSelected);
        dialog.show();
    }

    void onFishingYearsSelected(WheelPicker picker, Object data, int position) {
        // Stored as text, for example position 2 becomes "3".
        profile.setFishing_years(String.valueOf(position + 1));
        mTvFishingYears.setText(fishingYearsOptions[position]);
    }

    private void saveProfile() {
        ProfileBody body = buildProfileBody();
        // The body is built before the request, so every edit made so far goes out with it.
        Observable<HttpResult<LoginResult>> observable = ApiClient.getApiService().updateProfile(body);
        ApiClient.getInstance().subscribe(observable, new rx.Subscriber<LoginResult>() {
            @Override
            public void onNext(LoginResult result) {
                onProfileSaved(result);
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            // hideLoading runs on both completion and error, so the loading message from the
            // Action0 is always dismissed.
            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showToast("资料修改失败");
            }

            // Closes the screen on success. onCompleted can still run hideLoading after this.
            public void onProfileSaved(LoginResult result) {
                Modules.getUserManager().updateProfile(result);
                ToastUtil.showToast("资料修改成功");
                close();
            }
        }, new rx.functions.Action0() {
            @Override
            public void call() {
                // Shows the saving message when the request is subscribed.
                showLoading("正在保存");
            }
        });
    }

    /**
     * The three typed fields are first copied into the profile, so the body reads every value from
     * one place; the other fields already hold picker results. Sex is sent as text, for example 2
     * becomes "2".
     */
    private ProfileBody buildProfileBody() {
        profile.setName(mTvUserName.getText().toString());
        profile.setPhone(mTvPhone.getText().toString());
        profile.setDesc(mTvDesc.getText().toString());

        ProfileBody body = new ProfileBody();
        body.setPhone(profile.getPhone());
        body.setFishing_years(profile.getFishing_years());
        body.setAvatar(profile.getAvatar());
        body.setBirthday(profile.getBirthday());
        body.setDesc(profile.getDesc());
        body.setDistrict_id(profile.districtId());
        body.setNickname(profile.getName());
        body.setSex(String.valueOf(profile.getSex()));

        return body;
    }

    @Override
    public TakePhoto getTakePhoto() {
        //裁切参数
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        // The TakePhoto instance is created once, wrapped by TakePhotoInvocationHandler, and
        // reused afterwards.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The loading message shown here is hidden by both upload callbacks.
        showLoading("正在上传头像");
        Modules.getImageUploader().uploadAvatar(result.getImage().getOriginalPath(), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String key) {
                hideLoading();
                // The uploaded key only updates the local profile; it reaches the server when the
                // user saves.
                profile.setAvatar(key);
                ImageLoader.showAvatar(key, mIvUserIcon);
                ToastUtil.showToast("上传成功");
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast("上传失败:" + error);
                hideLoading();
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The library's msg is not shown; the user sees a fixed message.
        ToastUtil.showToast("照片选取失败");
    }

    @Override
    public void takeCancel() {
    }
}
