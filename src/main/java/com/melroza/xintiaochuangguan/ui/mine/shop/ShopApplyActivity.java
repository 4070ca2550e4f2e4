/*
 * Runs the merchant certification form: it shows any saved application, takes a shop-front photo,
 * a logo, a business license, a shop type and a city, and submits them through ShopApplyPresenter.
 * An image pick goes from onViewClicked, which sets uploadType, through the bottom dialog and
 * PictureSelector to onActivityResult. The presenter then uploads it, and showUploadResult stores
 * the returned path in the matching slot. A city comes back from MapLocationActivity as JSON and
 * reaches applyAddress through addressHandler, which matches it against a bundled asset to get
 * cityId. initListeners must run before loadCityData, which appends to lists it creates.
 */
package com.melroza.xintiaochuangguan.ui.mine.shop;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AddressBean;
import com.melroza.xintiaochuangguan.bean.DistrictBean;
import com.melroza.xintiaochuangguan.bean.ShopApplyInfoBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.FileUtils;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.ImageEngineFactory;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.view.BottomPickerDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopApplyActivity extends BaseActivity implements ShopApplyView {
  @BindView(R.id.title_txt)
  TextView titleTxt;
  @BindView(R.id.back_view)
  LinearLayout backView;
  @BindView(R.id.top_view)
  LinearLayout topView;
  @BindView(R.id.right_btn)
  TextView rightBtn;
  @BindView(R.id.root_view)
  RelativeLayout rootView;
  @BindView(R.id.idcard_front_add_btn)
  RelativeLayout idcardFrontAddBtn;
  @BindView(R.id.idcard_front_img_view)
  ImageView idcardFrontImgView;
  @BindView(R.id.idcard_front_cancel_btn)
  ImageView idcardFrontCancelBtn;
  @BindView(R.id.zz_add_btn)
  RelativeLayout zzAddBtn;
  @BindView(R.id.zz_img_view)
  ImageView zzImgView;
  @BindView(R.id.zz_cancel_btn)
  ImageView zzCancelBtn;
  @BindView(R.id.logo_add_btn)
  RelativeLayout logoAddBtn;
  @BindView(R.id.logo_img_view)
  ImageView logoImgView;
  @BindView(R.id.logo_cancel_btn)
  ImageView logoCancelBtn;
  @BindView(R.id.ed_shop_name)
  EditText edShopName;
  @BindView(R.id.ed_type)
  TextView edType;
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.ed_shop_address)
  EditText edShopAddress;
  @BindView(R.id.ed_shop_tel)
  EditText edShopTel;
  @BindView(R.id.cb_zzye)
  CheckBox cbZzye;
  @BindView(R.id.cb_swye)
  CheckBox cbSwye;
  @BindView(R.id.cb_ztye)
  CheckBox cbZtye;
  @BindView(R.id.cb_fd)
  CheckBox cbFd;
  @BindView(R.id.ed_shop_fd_name)
  EditText edShopFdName;
  @BindView(R.id.ed_remark)
  EditText edRemark;
  @BindView(R.id.bottom_view)
  LinearLayout bottomView;
  @BindView(R.id.bottom_btn)
  SuperTextView bottomBtn;

  private BottomPickerDialog bottomDialog;
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  /**
   * Set by the add buttons in onViewClicked and read later by showUploadResult to route the
   * uploaded path; while it is still 0, no slot takes an upload.
   */
  private int uploadType = 0;//1=门头照片(默认选取摄像和相册任意) 2=LOGO 3=营业执照
  /**
   * Server-relative image paths: each is shown by prefixing the image host and sent unchanged on
   * submit; an empty value means no image and blocks submission.
   */
  private String shopImageUrl = "";
  /**
   * Kept as strings because they go to the presenter unchanged; filled in initData, then replaced
   * by saved application data or a picked address.
   */
  private String latitude = "";
  private String longitude = "";
  private String logoUrl = "";
  private String licenseUrl = "";
  /**
   * Only applyAddress sets this, and an unmatched address clears it.
   */
  private String cityId = "";
  /**
   * Set from the picked type in onTypeSelected or from saved application data.
   */
  private String shopCateId = "";
  /**
   * Passed as the crop flag to openPictureSelector, so only the logo pick is cropped.
   */
  private boolean isLogoUpload = false;//是否是上传LOGO

  @Override
  public BasePresenter createPresenter() {
    return buildPresenter();
  }

  public ShopApplyPresenter buildPresenter() {
    // The ViewModel is scoped to this activity, so it outlives configuration changes; its logout
    // result is observed here while the presenter gets the same instance.
    SetYsViewModel mViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
    mViewModel.getLogoutResult().observe(this, this::handleLogout);
    return new ShopApplyPresenter(mViewModel);
  }

  /**
   * On a successful logout it clears auto-login, broadcasts LOGOUT, closes this screen and opens
   * the login screen.
   */
  private void handleLogout(Resource resource) {
    dispatchResult(resource, new ResultCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean time) {
        MyApplication.setUserAutoLogin(false);
        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
        finish();
        startActivity(new Intent(activity, LoginActivity.class));
      }
    });
  }

  /**
   * Routes a Resource by status. SUCCESS calls onStart then onSuccess with the data. ERROR calls
   * onStart, shows the message as a toast unless callback.enabled is set, then calls onError with
   * code and message. LOADING only calls onNext. A null resource or any other status does nothing.
   */
  public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
    if (resource == null)
      return;
    if (resource.status == Status.SUCCESS) {
      callback.onStart();
      callback.onSuccess(resource.data);
    } else if (resource.status == Status.ERROR) {
      callback.onStart();
      if (!callback.enabled) {
        showToast(resource.getMessage());
      }
      callback.onError(resource.code, resource.getMessage());
    } else if (resource.status == Status.LOADING) {
      callback.onNext(resource.data);
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void initImmersionBar(boolean b) {
    super.initImmersionBar(false);
    ImmersionBar.with(this)
            .titleBar(topView)
            .navigationBarColor(R.color.colorPrimary)
            .statusBarDarkFont(false)
            .init();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_shop_apply;
  }

  @Override
  protected void initData(final Bundle savedInstanceState) {
    // Falls back to fixed coordinates when no location is stored, so the map screen opened from
    // tv_city has a starting point; the stored values must be non-null since equals is called on
    // them.
    if (MyApplication.getLat().equals("")) {
      latitude = "25.608386";
    } else {
      latitude = MyApplication.getLat();
    }

    if (MyApplication.getLng().equals("")) {
      longitude = "110.663417";
    } else {
      longitude = MyApplication.getLng();
    }

    titleTxt.setText("商家认证");
    rightBtn.setVisibility(View.VISIBLE);
    rightBtn.setBackgroundResource(R.mipmap.btn_customer_service1);
  }

  @Override
  protected void initListeners() {
    // loadCityData appends to cityList and regionList, so they are created here before any address
    // can come back.
    provinces = new ArrayList<>();
    shopTypes = new ArrayList<>();
    cityList = new ArrayList<>();
    regionList = new ArrayList<>();

    // Both dialog buttons close the dialog and open PictureSelector with the crop flag of the slot
    // tapped last.
    bottomDialog = new BottomPickerDialog(this);
    bottomDialog.setOnGalleryClickListener(this::onPickFromAlbum);
    bottomDialog.setOnCameraClickListener(this::onPickFromCamera);

    ((ShopApplyPresenter) presenter).loadShopApplyInfo();
  }

  @Override
  protected void reload() {
  }

  private void onPickFromAlbum(View view) {
    bottomDialog.dismiss();
    openPictureSelector(1, isLogoUpload);
  }

  private void onPickFromCamera(View view) {
    bottomDialog.dismiss();
    openPictureSelector(2, isLogoUpload);
  }

  /**
   * Code 1 opens the gallery and 2 the camera; any other code does nothing. Both return under
   * request code PictureConfig.CHOOSE_REQUEST, which onActivityResult handles. Passing
   * selectedMedia keeps the previous pick pre-selected.
   */
  public void openPictureSelector(int requestCode, boolean isCrop) {
    // The gallery variant allows preview, zoom and an in-list camera, while the camera variant
    // goes straight to capture. In both, crop, free-style crop and the crop frame follow isCrop
    // from a 1:1 starting ratio. Compression is on in both, which onActivityResult relies on when
    // it reads getCompressPath.
    switch (requestCode) {
    case 1:
      PictureSelector
              .create(this)
              .openGallery(PictureMimeType.ofImage())
              .selectionMode(PictureConfig.SINGLE)
              .imageEngine(ImageEngineFactory.create())
              .isPreviewImage(true)
              .isWeChatStyle(true)
              .setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT)
              .isCamera(true)
              .isZoomAnim(true)
              .isCompress(true)
              .selectionData(selectedMedia)
              .isEnableCrop(isCrop)
              .withAspectRatio(1, 1)
              .freeStyleCropEnabled(isCrop)
              .showCropFrame(isCrop)
              .forResult(PictureConfig.CHOOSE_REQUEST);
      break;
    case 2:
      PictureSelector.create(this)
              .openCamera(PictureMimeType.ofImage())
              .selectionMode(PictureConfig.SINGLE)
              .imageEngine(ImageEngineFactory.create())
              .isPreviewImage(false)
              .isWeChatStyle(true)
              .setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT)
              .isCamera(false)
              .isZoomAnim(false)
              .isCompress(true)
              .selectionData(selectedMedia)
              .isEnableCrop(isCrop)
              .withAspectRatio(1, 1)
              .freeStyleCropEnabled(isCrop)
              .showCropFrame(isCrop)
              .forResult(PictureConfig.CHOOSE_REQUEST);
      break;
    }
  }

  @Override
  public void showError(final String errorMsg) {
    showToast(errorMsg);
  }

  @Override
  public void showSuccess(final String successMsg) {
    // The toast comes first, then finish, which also triggers the PROFILE_CHANGED post in
    // onDestroy.
    showToast(successMsg);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Posted on every destroy, whether or not an application was submitted.
    EventBus.getDefault().post(new MessageEventBase<>(GrayColors.PROFILE_CHANGED, ""));
  }

  @Override
  public void showShopApplyInfo(final ShopApplyInfoBean bean) {
    // Fills all three image slots and the text fields from a saved application and takes its
    // coordinates and type id; tvCity and cityId are not set here, so a city must still be picked
    // before submit.
    if (!ObjectUtils.isEmpty(bean)) {
      shopImageUrl = bean.getObj().getCompanyimg();
      idcardFrontImgView.setVisibility(View.VISIBLE);
      idcardFrontCancelBtn.setVisibility(View.VISIBLE);
      idcardFrontAddBtn.setVisibility(View.GONE);
      Glide.with(activity).load("http://image.example/" + shopImageUrl).into(idcardFrontImgView);

      licenseUrl = bean.getObj().getCompanycardimg();
      zzImgView.setVisibility(View.VISIBLE);
      zzCancelBtn.setVisibility(View.VISIBLE);
      zzAddBtn.setVisibility(View.GONE);
      Glide.with(activity).load("http://image.example/" + licenseUrl).into(zzImgView);

      logoUrl = bean.getObj().getCompanylogo();
      logoImgView.setVisibility(View.VISIBLE);
      logoCancelBtn.setVisibility(View.VISIBLE);
      logoAddBtn.setVisibility(View.GONE);
      Glide.with(activity).load("http://image.example/" + logoUrl).into(logoImgView);

      edShopName.setText(bean.getObj().getCompanyname());
      edShopAddress.setText(bean.getObj().getAddress());
      edShopTel.setText(bean.getObj().getTel());
      edType.setText(bean.getObj().getShopcatename());
      latitude = bean.getObj().getLat();
      longitude = bean.getObj().getLon();
      shopCateId = bean.getObj().getShopcateid();
    }
  }

  @Override
  public void showUploadResult(final UploadReruenBean uploadReruenBean) {
    // The new path is IMAGE0 of the upload result and goes into the slot uploadType names; that
    // slot swaps its add button for the image and a cancel button.
    if (uploadType == 1) {
      shopImageUrl = uploadReruenBean.URLList.IMAGE0;
      idcardFrontImgView.setVisibility(View.VISIBLE);
      idcardFrontCancelBtn.setVisibility(View.VISIBLE);
      idcardFrontAddBtn.setVisibility(View.GONE);
      Glide.with(activity).load("http://image.example/" + shopImageUrl).into(idcardFrontImgView);
    } else if (uploadType == 3) {
      licenseUrl = uploadReruenBean.URLList.IMAGE0;
      zzImgView.setVisibility(View.VISIBLE);
      zzCancelBtn.setVisibility(View.VISIBLE);
      zzAddBtn.setVisibility(View.GONE);
      Glide.with(activity).load("http://image.example/" + licenseUrl).into(zzImgView);
    } else if (uploadType == 2) {
      logoUrl = uploadReruenBean.URLList.IMAGE0;
      logoImgView.setVisibility(View.VISIBLE);
      logoCancelBtn.setVisibility(View.VISIBLE);
      logoAddBtn.setVisibility(View.GONE);
      Glide.with(activity).load("http://image.example/" + logoUrl).into(logoImgView);
    }
  }

  private List<ShopTypeBean.enjoyEntity> shopTypes;

  @Override
  public void showShopTypes(final ShopTypeBean shopTypeBean) {
    // initTypePicker builds a fresh picker on each load, so the list shown is the one just
    // fetched.
    shopTypes = shopTypeBean.list;
    initTypePicker(edType);
    pickerView.setPicker(shopTypes);//添加数据
    if (!pickerView.isShowing()) {
      pickerView.show();//未显示时才弹出
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or screen returns a result code other than RESULT_OK and is ignored.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
      // Matches forResult(PictureConfig.CHOOSE_REQUEST) in openPictureSelector. Only the first
      // item is checked, and an empty compress path means no upload.
      case PictureConfig.CHOOSE_REQUEST:
        selectedMedia = PictureSelector.obtainMultipleResult(data);
        if (!selectedMedia.get(0).getCompressPath().equals("")) {
          ((ShopApplyPresenter) presenter).uploadImages(selectedMedia);
        }
        break;
      // Request code 2 comes from the tv_city click, and Java's ban on duplicate case labels keeps
      // it distinct from CHOOSE_REQUEST. The map screen returns the address as JSON under addr,
      // and it is handed on through addressHandler with what 1 rather than applied here.
      case 2:
        String addr = data.getStringExtra("addr");
        Gson gson = new Gson();
        AddressBean addressEntity = gson.fromJson(addr, AddressBean.class);
        if (addressHandler != null) {
          Message msg = Message.obtain(addressHandler, 1);
          msg.obj = addressEntity;
          addressHandler.sendMessage(msg);
        }
        break;
      }
    }
  }

  /**
   * Maps the picked address onto the bundled province and city lists to find cityId. Names match
   * by contains, so the first entry containing the picked name wins. With no match, or an empty
   * name, cityId and the city field are cleared.
   */
  private void applyAddress(AddressBean addressBean) {
    // Rereads and reparses the asset on every pick so provinces is filled before matching.
    loadCityData();

    // The index starts at -1 and is raised before each test, so after a break it holds the match's
    // position: a match on the third province leaves 2.
    int provinceID = -1;
    boolean provinceFound = false;
    for (DistrictBean.ProvinceBean b : provinces) {
      provinceID++;
      if (b.cityname.contains(addressBean.getSheng())) {
        provinceFound = true;
        break;
      }
    }
    // An empty province name matches the first entry, since every string contains the empty
    // string, so the emptiness checks are needed even when provinceFound is true.
    if (!provinceFound || ObjectUtils.isEmpty(addressBean.getSheng()) || ObjectUtils.isEmpty(addressBean.getCity())) {
      cityId = "";
      tvCity.setText("");
      return;
    }

    int cityID = -1;
    boolean cityFound = false;
    for (DistrictBean.ProvinceBean.CityBean b : provinces.get(provinceID).list) {
      cityID++;
      if (b.cityname.contains(addressBean.getCity())) {
        cityFound = true;
        break;
      }
    }
    if (!cityFound) {
      cityId = "";
      tvCity.setText("");
      return;
    }
    // cityList was built from provinces in the same order, so the two indices pick the same city
    // there.
    cityId = cityList.get(provinceID).get(cityID).id;

    addressBean.getAddress();
    tvCity.setText(addressBean.getSheng() + addressBean.getCity());
    // Coordinates are cut to six decimals before being stored and later submitted.
    latitude = truncateDecimal(addressBean.getLat());
    longitude = truncateDecimal(addressBean.getLon());
    edShopAddress.setText(addressBean.getAddress());
  }

  // 截取小数点后最多6位，不进行四舍五入
  private String truncateDecimal(String num) {
    // For example 110.6634179 becomes 110.663417, while 25.6 or a value without a point comes back
    // unchanged, as does null or empty input.
    if (!ObjectUtils.isEmpty(num)) {
      if (num.contains(".")) {
        String[] nums = num.split("\\.");
        if (nums[1].length() < 6) {
          return num;
        } else {
          return nums[0] + "." + nums[1].substring(0, 6);
        }
      } else {
        return num;
      }
    }

    return num;
  }

  /**
   * Built with the no-argument constructor, so messages run on the looper of the thread that
   * creates the activity; only what 1 is handled, and its obj must be an AddressBean.
   */
  private Handler addressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        AddressBean addressBean = (AddressBean) msg.obj;
        applyAddress(addressBean);
      }
      super.handleMessage(msg);
    }
  };

  @OnClick({2131362940, 2131361988, 2131362505, 2131362506, 2131363276, 2131362711, 2131362712, 2131362330,
          2131363544, 2131363545})
  public void onViewClicked(View view) {
    // Add buttons set uploadType and the crop flag before opening the dialog, because the picker
    // result arrives later and only those fields say which slot it is for. Cancel buttons clear
    // the path and bring back the add button.
    switch (view.getId()) {
    case R.id.idcard_front_add_btn://上传门头照
      isLogoUpload = false;
      uploadType = 1;
      bottomDialog.show(rootView);
      break;
    case R.id.idcard_front_cancel_btn://删除门头照
      shopImageUrl = "";
      idcardFrontImgView.setVisibility(View.GONE);
      idcardFrontCancelBtn.setVisibility(View.GONE);
      idcardFrontAddBtn.setVisibility(View.VISIBLE);
      break;
    case R.id.zz_add_btn://上传营业执照
      uploadType = 3;
      isLogoUpload = false;
      bottomDialog.show(rootView);
      break;
    case R.id.zz_cancel_btn://删除营业执照
      licenseUrl = "";
      zzImgView.setVisibility(View.GONE);
      zzCancelBtn.setVisibility(View.GONE);
      zzAddBtn.setVisibility(View.VISIBLE);
      break;
    case R.id.logo_add_btn://上传LOGO
      uploadType = 2;
      isLogoUpload = true;
      bottomDialog.show(rootView);
      break;
    case R.id.logo_cancel_btn://删除LOGO
      logoUrl = "";
      logoImgView.setVisibility(View.GONE);
      logoCancelBtn.setVisibility(View.GONE);
      logoAddBtn.setVisibility(View.VISIBLE);
      break;
    case R.id.bottom_btn://提交认证
      // Checks run in order and stop at the first gap with a toast: shop photo, logo, license,
      // name, type, city, address, phone. The remark is optional and may be empty.
      if (ObjectUtils.isEmpty(shopImageUrl)) {
        showToast("请选择门头照片");
        break;
      }
      if (ObjectUtils.isEmpty(logoUrl)) {
        showToast("请选择商户LOGO");
        break;
      }
      if (ObjectUtils.isEmpty(licenseUrl)) {
        showToast("请选择商户营业执照");
        break;
      }
      if (ObjectUtils.isEmpty(edShopName.getText().toString().trim())) {
        showToast("请输入商户名称");
        break;
      }
      if (ObjectUtils.isEmpty(edType.getText().toString().trim())) {
        showToast("请选择商户分类");
        break;
      }
      if (ObjectUtils.isEmpty(tvCity.getText().toString().trim())) {
        showToast("请选择城市");
        break;
      }
      if (ObjectUtils.isEmpty(edShopAddress.getText().toString().trim())) {
        showToast("请输入商户详细地址");
        break;
      }
      if (ObjectUtils.isEmpty(edShopTel.getText().toString().trim())) {
        showToast("请输入商户电话");
        break;
      }
      ((ShopApplyPresenter) presenter).submitShopApply(shopImageUrl, logoUrl, licenseUrl, edShopName.getText().toString().trim(),
              edShopAddress.getText().toString().trim(), edShopTel.getText().toString().trim(), latitude, longitude,
              shopCateId, edRemark.getText().toString().trim(), cityId);
      break;
    case R.id.ed_type:
      ((ShopApplyPresenter) presenter).loadShopTypes();
      break;
    case R.id.tv_city:
      // Request code 2 is matched in onActivityResult, and the current coordinates seed the map
      // screen.
      startActivityForResult(new Intent(activity, MapLocationActivity.class)
              .putExtra("lat", latitude).putExtra("lng", longitude), 2);
      break;
    }
  }

  private com.bigkoo.pickerview.view.OptionsPickerView pickerView;

  public void initTypePicker(TextView textView) {
    // Uses a custom layout whose confirm and cancel buttons are wired in onRetry; confirming hands
    // the current choice to onTypeSelected.
    pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, (options1, options2, options3, v) ->
            onTypeSelected(textView, options1, options2, options3, v))
            .setLayoutRes(R.layout.pickerview_custom_options, this::onRetry)
            .isCenterLabel(false)
            .isDialog(false)
            .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
            .build();
  }

  private void onTypeSelected(TextView textView, int options1, int options2, int options3, View v) {
    //返回的分别是三个级别的选中位置
    String res = shopTypes.get(options1).shopcatename;
    shopCateId = shopTypes.get(options1).shopcateid;

    textView.setText(res);
  }

  private void onRetry(View v) {
    LinearLayout finishBtn = (LinearLayout) v.findViewById(R.id.finish_btn);
    LinearLayout cancelBtn = (LinearLayout) v.findViewById(R.id.cancel_btn);
    TextView titleTxt = v.findViewById(R.id.title_txt);
    titleTxt.setText("选择类型");

    finishBtn.setOnClickListener(this::onPickerConfirm);
    cancelBtn.setOnClickListener(this::onPickerCancel);
  }

  private void onPickerConfirm(View view) {
    // returnData passes the current wheel position to the listener set in initTypePicker before
    // the picker closes.
    pickerView.returnData();
    pickerView.dismiss();
  }

  private void onPickerCancel(View view) {
    pickerView.dismiss();
  }

  private List<DistrictBean.ProvinceBean> provinces;
  private List<List<DistrictBean.ProvinceBean.CityBean>> cityList;
  private List<List<List<DistrictBean.ProvinceBean.CityBean.RegionBean>>> regionList;

  private String cityJson;

  public void loadCityData() {
    // Reads the bundled province, city and region JSON on each call.
    cityJson = FileUtils.readAssetFile("citys_json_level.json", activity);
    ListUtils.log(cityJson);
    Gson gson = new Gson();
    DistrictBean cityBean = gson.fromJson(cityJson, DistrictBean.class);
    provinces = cityBean.list;
    // Builds per-province city lists and per-city region lists in the order of provinces,
    // appending to the lists made in initListeners.
    for (int j = 0; j < provinces.size(); j++) {
      List<DistrictBean.ProvinceBean.CityBean> city_child = new ArrayList<>();
      List<List<DistrictBean.ProvinceBean.CityBean.RegionBean>> option = new ArrayList<>();
      for (int k = 0; k < provinces.get(j).list.size(); k++) {
        city_child.add(provinces.get(j).list.get(k));
        ArrayList<DistrictBean.ProvinceBean.CityBean.RegionBean> region = new ArrayList<>();
        // A city with no regions gets one null entry, so every city's region list is non-empty.
        if (provinces.get(j).list.get(k).list == null || provinces.get(j).list.get(k).list.size() == 0) {
          region.add(null);
        } else {
          for (int p = 0; p < provinces.get(j).list.get(k).list.size(); p++) {
            DistrictBean.ProvinceBean.CityBean.RegionBean RegionBean = provinces.get(j).list.get(k).list.get(p);
            region.add(RegionBean);
          }
        }
        option.add(region);
      }
      cityList.add(city_child);
      regionList.add(option);
    }
  }
}
