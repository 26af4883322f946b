-- Runs every function of the library in Hive: mvn -B -q -Phive exec:exec, after mvn -B package.
ADD JAR target/deid-1.0.jar;

CREATE TEMPORARY FUNCTION getGenAddress AS 'citc.deid.getGenAddress';
CREATE TEMPORARY FUNCTION getGenDate AS 'citc.deid.getGenDate';
CREATE TEMPORARY FUNCTION getGenNumInterval AS 'citc.deid.getGenNumInterval';
CREATE TEMPORARY FUNCTION getGenNumLevel AS 'citc.deid.getGenNumLevel';
CREATE TEMPORARY FUNCTION getGenNumLevelUL AS 'citc.deid.getGenNumLevelUL';
CREATE TEMPORARY FUNCTION getGenString AS 'citc.deid.getGenString';

CREATE TABLE IF NOT EXISTS people (id STRING, address STRING, birth STRING, age STRING);
INSERT OVERWRITE TABLE people VALUES
    ('A123456789', '台北市大安區和平東路二段134巷5號', '1985-07-21', '37'),
    ('B234567890', '彰化縣和美鎮彰美路一段', '1990/12/03', '64'),
    ('C345678901', '新北市板橋區文化路一段188巷44號', '20011109', '5');

SET hive.cli.print.header=true;
SELECT getGenString(id, '0', '4') AS id,
       getGenAddress(address, '2') AS district,
       getGenAddress(address, '6') AS lane,
       getGenDate(birth, 'yyyy-MM') AS month,
       getGenNumInterval(age, array('0', '20', '40'), array('19', '39', '59'), array('10', '30', '50')) AS age_interval,
       getGenNumLevel(age, '10') AS age_level,
       getGenNumLevelUL(age, '10', '60', '10') AS age_bounded
FROM people;
