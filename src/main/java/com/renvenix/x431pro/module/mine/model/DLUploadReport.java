/*
 * Models a scan report as a tree of serializable beans. The root holds a header and a list of
 * fault groups. The header splits into scan, shop (with a nested address), vehicle, adapter,
 * software and format parts, and each fault group nests modules, then codes, then lamp states. No
 * class has logic: every getter returns its field and every setter stores the argument as given,
 * lists included, so callers build the tree top-down and share the same objects. Nothing is filled
 * by default, so reading a deep value means null-checking each level first.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class DLUploadReport implements Serializable {
	/**
	 * Every class in this tree declares this same serialVersionUID. Java serialization checks it
	 * per class, so changing the value in one class breaks reading older streams of that class
	 * only.
	 */
	private static final long serialVersionUID = 2085645529977627985L;

	/**
	 * Each entry groups modules under one protocol string. The list is null until set, and the
	 * setter keeps the caller's list rather than a copy.
	 */
	private List<DtcsBean> dtcs;
	/**
	 * Nothing here requires the header and the dtcs list to both be set; each is independent and
	 * null until its setter runs.
	 */
	private HeaderBean header;

	public List<DtcsBean> getDtcs() {
		return dtcs;
	}

	public HeaderBean getHeader() {
		return header;
	}

	public void setDtcs(List<DtcsBean> dtcs) {
		this.dtcs = dtcs;
	}

	public void setHeader(HeaderBean header) {
		this.header = header;
	}

	/**
	 * Header grouping six sub-beans, each null until its setter is called, with no link enforced
	 * between them.
	 */
	public static class HeaderBean implements Serializable {
		private static final long serialVersionUID = 2085645529977627985L;

		private ScanBean scan;
		private ShopBean shop;
		private VehicleBean vehicle;
		private AdapterBean adapter;
		private SoftwareBean software;
		private FormatBean format;

		public ScanBean getScan() {
			return scan;
		}

		public ShopBean getShop() {
			return shop;
		}

		public VehicleBean getVehicle() {
			return vehicle;
		}

		public AdapterBean getAdapter() {
			return adapter;
		}

		public SoftwareBean getSoftware() {
			return software;
		}

		public FormatBean getFormat() {
			return format;
		}

		public void setScan(ScanBean scan) {
			this.scan = scan;
		}

		public void setShop(ShopBean shop) {
			this.shop = shop;
		}

		public void setVehicle(VehicleBean vehicle) {
			this.vehicle = vehicle;
		}

		public void setAdapter(AdapterBean adapter) {
			this.adapter = adapter;
		}

		public void setSoftware(SoftwareBean software) {
			this.software = software;
		}

		public void setFormat(FormatBean format) {
			this.format = format;
		}

		/**
		 * Scan part: time, position, shop id and type, all as strings, so no date or number
		 * parsing or range check happens here.
		 */
		public static class ScanBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			private String datetime_scan;
			/**
			 * Latitude and longitude stay text. A caller needing numbers must parse them:
			 * Double.parseDouble("12.5") gives 12.5, while a malformed or null string throws at
			 * that call, not here.
			 */
			private String gps_lat;
			private String gps_long;
			/**
			 * This id sits in the scan part, and ShopBean has no id field, so the two are linked
			 * only by whoever fills them.
			 */
			private String shop_id;
			private String type;

			public String getDatetime_scan() {
				return datetime_scan;
			}

			public String getGps_lat() {
				return gps_lat;
			}

			public String getGps_long() {
				return gps_long;
			}

			public String getShop_id() {
				return shop_id;
			}

			public String getType() {
				return type;
			}

			public void setDatetime_scan(String datetime_scan) {
				this.datetime_scan = datetime_scan;
			}

			public void setGps_lat(String gps_lat) {
				this.gps_lat = gps_lat;
			}

			public void setGps_long(String gps_long) {
				this.gps_long = gps_long;
			}

			public void setShop_id(String shop_id) {
				this.shop_id = shop_id;
			}

			public void setType(String type) {
				this.type = type;
			}
		}

		/**
		 * Shop part: name, contact strings and a nested AddressBean. The address reference is
		 * stored as given, so editing that object after setAddress also changes this shop.
		 */
		public static class ShopBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			private String dealer_name;
			private AddressBean address;
			private String email;
			private String phone;

			public String getDealer_name() {
				return dealer_name;
			}

			public AddressBean getAddress() {
				return address;
			}

			public String getEmail() {
				return email;
			}

			public String getPhone() {
				return phone;
			}

			public void setDealer_name(String dealer_name) {
				this.dealer_name = dealer_name;
			}

			public void setAddress(AddressBean address) {
				this.address = address;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			/**
			 * Postal address as six free-form strings; nothing enforces formats or which lines
			 * must be present.
			 */
			public static class AddressBean implements Serializable {
				private static final long serialVersionUID = 2085645529977627985L;

				private String street_1;
				private String street_2;
				private String city;
				private String region;
				private String postal_code;
				private String country;

				public String getStreet_1() {
					return street_1;
				}

				public String getStreet_2() {
					return street_2;
				}

				public String getCity() {
					return city;
				}

				public String getRegion() {
					return region;
				}

				public String getPostal_code() {
					return postal_code;
				}

				public String getCountry() {
					return country;
				}

				public void setStreet_1(String street_1) {
					this.street_1 = street_1;
				}

				public void setStreet_2(String street_2) {
					this.street_2 = street_2;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public void setRegion(String region) {
					this.region = region;
				}

				public void setPostal_code(String postal_code) {
					this.postal_code = postal_code;
				}

				public void setCountry(String country) {
					this.country = country;
				}
			}
		}

		/**
		 * Vehicle part. Every field but truck_id is a String, including distances, times and the
		 * model year, so values such as "2019" or "120000" are neither checked nor converted.
		 */
		public static class VehicleBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			private String vin;
			private String user_odometer;
			private String vehicle_model;
			private String country;
			private String vehicle_manufacturer;
			private String model_year;
			private String engine_make;
			private String total_distance;
			private String total_engine_time;
			private String engine_model;
			private String engine_serial_no;
			/**
			 * Typed as Object, so it accepts any value. Java serialization of the enclosing report
			 * then succeeds only if this value is null or itself serializable.
			 */
			private Object truck_id;

			public String getVin() {
				return vin;
			}

			public String getUser_odometer() {
				return user_odometer;
			}

			public String getVehicle_model() {
				return vehicle_model;
			}

			public String getCountry() {
				return country;
			}

			public String getVehicle_manufacturer() {
				return vehicle_manufacturer;
			}

			public String getModel_year() {
				return model_year;
			}

			public String getEngine_make() {
				return engine_make;
			}

			public String getTotal_distance() {
				return total_distance;
			}

			public String getTotal_engine_time() {
				return total_engine_time;
			}

			public String getEngine_model() {
				return engine_model;
			}

			public String getEngine_serial_no() {
				return engine_serial_no;
			}

			public Object getTruck_id() {
				return truck_id;
			}

			public void setVin(String vin) {
				this.vin = vin;
			}

			public void setUser_odometer(String user_odometer) {
				this.user_odometer = user_odometer;
			}

			public void setVehicle_model(String vehicle_model) {
				this.vehicle_model = vehicle_model;
			}

			public void setCountry(String country) {
				this.country = country;
			}

			public void setVehicle_manufacturer(String vehicle_manufacturer) {
				this.vehicle_manufacturer = vehicle_manufacturer;
			}

			public void setModel_year(String model_year) {
				this.model_year = model_year;
			}

			public void setEngine_make(String engine_make) {
				this.engine_make = engine_make;
			}

			public void setTotal_distance(String total_distance) {
				this.total_distance = total_distance;
			}

			public void setTotal_engine_time(String total_engine_time) {
				this.total_engine_time = total_engine_time;
			}

			public void setEngine_model(String engine_model) {
				this.engine_model = engine_model;
			}

			public void setEngine_serial_no(String engine_serial_no) {
				this.engine_serial_no = engine_serial_no;
			}

			public void setTruck_id(Object truck_id) {
				this.truck_id = truck_id;
			}
		}

		/**
		 * Adapter part: device and library names with their versions, serial number, firmware and
		 * API details, all plain strings with no version parsing.
		 */
		public static class AdapterBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			private String device_name;
			private String dll_name;
			private String dll_version;
			private String device_serial_no;
			private String firmware_version;
			private String api_version;
			private String api_name;

			public String getDevice_name() {
				return device_name;
			}

			public String getDll_name() {
				return dll_name;
			}

			public String getDll_version() {
				return dll_version;
			}

			public String getDevice_serial_no() {
				return device_serial_no;
			}

			public String getFirmware_version() {
				return firmware_version;
			}

			public String getApi_version() {
				return api_version;
			}

			public String getApi_name() {
				return api_name;
			}

			public void setDevice_name(String device_name) {
				this.device_name = device_name;
			}

			public void setDll_name(String dll_name) {
				this.dll_name = dll_name;
			}

			public void setDll_version(String dll_version) {
				this.dll_version = dll_version;
			}

			public void setDevice_serial_no(String device_serial_no) {
				this.device_serial_no = device_serial_no;
			}

			public void setFirmware_version(String firmware_version) {
				this.firmware_version = firmware_version;
			}

			public void setApi_version(String api_version) {
				this.api_version = api_version;
			}

			public void setApi_name(String api_name) {
				this.api_name = api_name;
			}
		}

		/**
		 * Software part: a name and version string plus an app serial number.
		 */
		public static class SoftwareBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			private String name;
			private String version;
			/**
			 * Object-typed like truck_id, with the same serialization rule for whatever value is
			 * stored.
			 */
			private Object app_serial_no;

			public String getName() {
				return name;
			}

			public String getVersion() {
				return version;
			}

			public Object getApp_serial_no() {
				return app_serial_no;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setVersion(String version) {
				this.version = version;
			}

			public void setApp_serial_no(Object app_serial_no) {
				this.app_serial_no = app_serial_no;
			}
		}

		/**
		 * Format part with its own version and date strings, separate from SoftwareBean's version.
		 */
		public static class FormatBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			private String version;
			private String date;

			public String getVersion() {
				return version;
			}

			public String getDate() {
				return date;
			}

			public void setVersion(String version) {
				this.version = version;
			}

			public void setDate(String date) {
				this.date = date;
			}
		}
	}

	/**
	 * One fault group: a protocol string and the modules read under it.
	 */
	public static class DtcsBean implements Serializable {
		private static final long serialVersionUID = 2085645529977627985L;

		private String protocol;
		/**
		 * Each module holds its own codes list, so the report is a four-level tree: dtcs, modules,
		 * codes, lamp statuses. Reading one lamp value, as in
		 * report.getDtcs().get(0).getModules().get(0).getCodes().get(0).getLamp_statuses().getMIL(),
		 * throws NullPointerException if any link is null and IndexOutOfBoundsException if a list
		 * is empty.
		 */
		private List<ModulesBean> modules;

		public String getProtocol() {
			return protocol;
		}

		public List<ModulesBean> getModules() {
			return modules;
		}

		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}

		public void setModules(List<ModulesBean> modules) {
			this.modules = modules;
		}

		/**
		 * Module entry: number, description and channel as strings, plus its list of codes.
		 */
		public static class ModulesBean implements Serializable {
			private static final long serialVersionUID = 2085645529977627985L;

			/**
			 * Kept as text, so "07" and "7" remain distinct values; no numeric normalisation is
			 * done.
			 */
			private String module_num;
			private String description;
			private String channel;
			private List<CodesBean> codes;

			public String getModule_num() {
				return module_num;
			}

			public String getDescription() {
				return description;
			}

			public String getChannel() {
				return channel;
			}

			public List<CodesBean> getCodes() {
				return codes;
			}

			public void setModule_num(String module_num) {
				this.module_num = module_num;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public void setChannel(String channel) {
				this.channel = channel;
			}

			public void setCodes(List<CodesBean> codes) {
				this.codes = codes;
			}

			/**
			 * Single code entry. Code, description and status are strings, lamp states are a
			 * nested bean, and the count and the two extra lists are loosely typed.
			 */
			public static class CodesBean implements Serializable {
				private static final long serialVersionUID = 2085645529977627985L;

				private String code;
				private String description;
				/**
				 * Object rather than a number, so the caller must check its runtime type before
				 * using it as a count. An unset value reads as null, not 0.
				 */
				private Object occurrence_count;
				private String status;
				private LampStatusesBean lamp_statuses;
				/**
				 * Lists of Object whose elements carry no declared type, so readers must cast, and
				 * serializing the report needs every element to be serializable. The same holds
				 * for snapshot_data.
				 */
				private List<Object> additional_information;
				private List<Object> snapshot_data;

				public String getCode() {
					return code;
				}

				public String getDescription() {
					return description;
				}

				public Object getOccurrence_count() {
					return occurrence_count;
				}

				public String getStatus() {
					return status;
				}

				public LampStatusesBean getLamp_statuses() {
					return lamp_statuses;
				}

				public List<Object> getAdditional_information() {
					return additional_information;
				}

				public List<Object> getSnapshot_data() {
					return snapshot_data;
				}

				public void setCode(String code) {
					this.code = code;
				}

				public void setDescription(String description) {
					this.description = description;
				}

				public void setOccurrence_count(Object occurrence_count) {
					this.occurrence_count = occurrence_count;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public void setLamp_statuses(LampStatusesBean lamp_statuses) {
					this.lamp_statuses = lamp_statuses;
				}

				public void setAdditional_information(List<Object> additional_information) {
					this.additional_information = additional_information;
				}

				public void setSnapshot_data(List<Object> snapshot_data) {
					this.snapshot_data = snapshot_data;
				}

				/**
				 * Four lamp fields, each a String; no values are defined or validated here, so any
				 * text or null is accepted.
				 */
				public static class LampStatusesBean implements Serializable {
					private static final long serialVersionUID = 2085645529977627985L;

					private String MIL;
					private String AWL;
					private String RSL;
					private String PL;

					public String getMIL() {
						return MIL;
					}

					public String getAWL() {
						return AWL;
					}

					public String getRSL() {
						return RSL;
					}

					public String getPL() {
						return PL;
					}

					public void setMIL(String MIL) {
						this.MIL = MIL;
					}

					public void setAWL(String AWL) {
						this.AWL = AWL;
					}

					public void setRSL(String RSL) {
						this.RSL = RSL;
					}

					public void setPL(String PL) {
						this.PL = PL;
					}
				}
			}
		}
	}
}
