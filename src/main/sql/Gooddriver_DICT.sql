-- assets/databases/Gooddriver_DICT.db (GooddriverDictDatabase, version 7): trouble-code meanings (DictTroubleCodeDatabaseOperation)
-- and tire sizes (DictVehicleTireDatabaseOperation, the tire picker). A few common rows each.
CREATE TABLE DICT_OBD_FAULT (DOF_ID INTEGER PRIMARY KEY AUTOINCREMENT, DOF_NAME VARCHAR(10), DOF_DEFINITION_CN VARCHAR(200),
  DOF_DEFINITION_EN VARCHAR(200), DOF_CATEGORY VARCHAR(50), DOF_INFORMATION TEXT, DOF_CAR VARCHAR(100), DOF_ADVICE TEXT, DOF_ADVICE_ID INTEGER);
CREATE INDEX IDX_DOF_NAME ON DICT_OBD_FAULT (DOF_NAME);
INSERT INTO DICT_OBD_FAULT (DOF_NAME, DOF_DEFINITION_CN, DOF_DEFINITION_EN, DOF_CATEGORY, DOF_INFORMATION, DOF_CAR, DOF_ADVICE, DOF_ADVICE_ID) VALUES
 ('P0100', '空气流量计电路故障', 'Mass or Volume Air Flow Circuit Malfunction', '燃油和空气计量', '空气流量计线路断路或短路，插头接触不良。', '所有汽车制造商', '检查空气流量计插头和线路，必要时更换空气流量计。', 20),
 ('P0117', '冷却液温度传感器电路输入过低', 'Engine Coolant Temperature Circuit Low Input', '燃油和空气计量', '冷却液温度传感器信号线对地短路。', '所有汽车制造商', '检查冷却液温度传感器及其线路。', 30),
 ('P0171', '系统过稀（第1排）', 'System Too Lean (Bank 1)', '燃油和空气计量', '进气系统漏气、燃油压力偏低或喷油嘴堵塞。', '所有汽车制造商', '检查进气管路是否漏气，检查燃油压力和喷油嘴。', 20),
 ('P0300', '检测到随机或多缸失火', 'Random/Multiple Cylinder Misfire Detected', '点火系统', '火花塞磨损、点火线圈故障或混合气异常。', '所有汽车制造商', '尽快检查火花塞和点火线圈，避免长时间行驶损坏三元催化器。', 10),
 ('P0301', '检测到第1缸失火', 'Cylinder 1 Misfire Detected', '点火系统', '第1缸火花塞、点火线圈或喷油嘴故障。', '所有汽车制造商', '检查第1缸火花塞、点火线圈和喷油嘴。', 10),
 ('P0420', '催化转化器效率低于阈值（第1排）', 'Catalyst System Efficiency Below Threshold (Bank 1)', '排放控制', '三元催化器老化或后氧传感器故障。', '所有汽车制造商', '检查后氧传感器，必要时更换三元催化器。', 25),
 ('P0562', '系统电压过低', 'System Voltage Low', '车速和怠速控制', '蓄电池电量不足或发电机充电不良。', '所有汽车制造商', '检查蓄电池和发电机充电电压。', 30),
 ('P0700', '变速器控制系统故障', 'Transmission Control System Malfunction', '变速器', '变速器控制单元记录了故障码。', '所有汽车制造商', '读取变速器控制单元的故障码并检修。', 20),
 ('P1130', '前氧传感器信号不良', 'Front Oxygen Sensor Signal', '燃油和空气计量', '前氧传感器老化或线路故障。', '大众', '检查前氧传感器及其线路。', 25);
CREATE TABLE DICT_VEHICLE_TIRE (DVT_ID INTEGER PRIMARY KEY AUTOINCREMENT, DVT_TIRE VARCHAR(30));
INSERT INTO DICT_VEHICLE_TIRE (DVT_TIRE) VALUES ('175/70R14'), ('185/60R15'), ('185/65R15'), ('195/55R16'), ('195/65R15'),
 ('205/55R16'), ('205/60R16'), ('215/55R17'), ('215/60R16'), ('225/45R18'), ('225/55R18'), ('225/65R17'), ('235/55R19'), ('245/45R19');
